/*
 * Shows the user's "mine" page as two swipeable ViewPager2 pages. The first page holds
 * organization messages and the second holds the user's organizations. Tabs come from the
 * indicator bound to the pager.
 */
package com.torvarex.project.yunfu.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.torvarex.project.shanshipin.utils.bindMagicIndicator
import com.torvarex.project.yunfu.fragment.YunFuMineOrgFragment
import com.torvarex.project.yunfu.fragment.YunFuOrgMsgHomeFragment
import com.ixnevex.newsmodule.R
import kotlinx.android.synthetic.main.yunfu_activity_myorganization.*

/**
 * 我的
 */
class YunFuMineActivity : YunfuBaseBackActivity() {
    override fun getLayoutResID() = R.layout.yunfu_activity_myorganization

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.mine)
        // Array order sets page order: position 0 is the message home and position 1 is the
        // organization list.
        val fragmentList = arrayOf<Fragment>(YunFuOrgMsgHomeFragment(), YunFuMineOrgFragment())
        viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = fragmentList.size
            // Returns the instances made above and does not build new ones.
            override fun createFragment(position: Int) = fragmentList[position]
        }

        viewPager.bindMagicIndicator(indicator)
        indicator.viewPager2 = viewPager
    }
}

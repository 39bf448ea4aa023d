/*
 * Loads the current user's organization messages and shows them in a pager. A loading state view
 * is shown first. When the MemberViewModel reply arrives, the state view is closed, and the reply
 * either builds the pager fragment or shows a "noContent" state.
 */
package com.torvarex.project.yunfu.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.torvarex.project.yunfu.fragment.YunFuOrgMsgListFragment
import com.torvarex.project.yunfu.model.OrgMsgListResult
import com.torvarex.project.yunfu.net.MemberViewModel
import com.hqy.app.user.model.UserInfo
import com.ixnevex.assembly.util.Utility
import com.ixnevex.newsmodule.R
import kotlinx.android.synthetic.main.yunfu_activity_orgnotice.*

class YunFuOrgMsgListActivity : YunfuBaseBackActivity() {
    override fun getLayoutResID() = R.layout.yunfu_activity_orgnotice

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.yunfu_orgnotice)
        // The loading view is set before initStateView is called.
        loadingView = Utility.findViewById(mRootView, R.id.mLoadingView)

        initStateView()
        viewModel.orgMsgListObserver.observe(this, Observer {
            // Runs on every reply, so the loading state ends whether the reply succeeds or fails.
            closeStateView()
            if (it.state) {
                initFragment(it)
            } else {
                showStateView("noContent", false)
            }
        })
        // Requests page 1 with 15 items.
        viewModel.getOrgMsgList(UserInfo.getUserInfo(this).userid, 1, 15)
    }

    private fun initFragment(orgMsgList: OrgMsgListResult) {
        val fragments = arrayListOf<Fragment>()
        // Adds at most one fragment, built from the reply's dataType, and only when data is
        // non-null.
        orgMsgList.data?.run { fragments.add(YunFuOrgMsgListFragment.instance(dataType)) }
        // A successful reply with null data sets no adapter, so the pager stays empty with no
        // state view.
        if (fragments.size > 0) {
            viewpager.adapter = object : FragmentStateAdapter(this@YunFuOrgMsgListActivity) {
                override fun getItemCount() = fragments.size
                override fun createFragment(position: Int) = fragments[position]
            }
        }
    }

    val viewModel: MemberViewModel by lazy {
        ViewModelProviders.of(this).get(MemberViewModel::class.java)
    }
}

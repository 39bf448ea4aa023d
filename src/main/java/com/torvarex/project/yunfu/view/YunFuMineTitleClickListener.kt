package com.torvarex.project.yunfu.view

import android.view.View

/**
 * A tap on a title of YunFuMineIndicator shows that page of its ViewPager2; the pager then moves
 * the indicator (bindMagicIndicator).
 */
class YunFuMineTitleClickListener(val indicator: YunFuMineIndicator, val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        indicator.viewPager2?.currentItem = index
    }
}

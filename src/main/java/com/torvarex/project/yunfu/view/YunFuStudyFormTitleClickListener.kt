package com.torvarex.project.yunfu.view

import android.view.View

/**
 * A tap on a title of YunFuStudyFormIndicator reports its index to the indicator's
 * itemClickListener, which selects the tab.
 */
class YunFuStudyFormTitleClickListener(val indicator: YunFuStudyFormIndicator, val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        indicator.itemClickListener?.invoke(index)
    }
}

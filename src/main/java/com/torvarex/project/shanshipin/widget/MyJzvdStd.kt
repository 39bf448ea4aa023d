package com.torvarex.project.shanshipin.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import cn.jzvd.JzvdStd

/**
 * A player whose taps go to the listener set with setmClickListener; an audio source (isMp3)
 * keeps its poster while playing.
 */
class MyJzvdStd @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : JzvdStd(context, attrs) {

    var isMp3 = false
    private var mClickListener: View.OnClickListener? = null

    fun setmClickListener(listener: View.OnClickListener?) {
        mClickListener = listener
    }

    override fun onClick(v: View) {
        val listener = mClickListener
        if (listener != null) listener.onClick(this) else super.onClick(v)
    }

    override fun onStatePlaying() {
        super.onStatePlaying()
        if (isMp3) posterImageView.visibility = View.VISIBLE
    }
}

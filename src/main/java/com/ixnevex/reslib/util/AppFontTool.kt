package com.ixnevex.reslib.util

import android.graphics.Typeface
import android.widget.TextView

import com.ixnevex.reslib.enums.AppFactoryGlobalConfig

/** Gives the text view the app font: the "font_family" app setting (sans-serif unless set), keeping its style. */
fun setTextViewFont(textView: TextView) {
    val family = AppFactoryGlobalConfig.getSettings(textView.context).getString("font_family", "sans-serif")
    textView.typeface = Typeface.create(family, textView.typeface?.style ?: Typeface.NORMAL)
}

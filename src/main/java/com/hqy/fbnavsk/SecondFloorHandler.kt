package com.hqy.fbnavsk

import android.view.View
import androidx.fragment.app.Fragment

/** When the page is laid out under the status bar, pads the fragment's view down by the bar's height. */
fun navPaddingTopMatch(fragment: Fragment) {
    val view = fragment.view ?: return
    val decor = fragment.activity?.window?.decorView ?: return
    if (decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN == 0) return
    val id = view.resources.getIdentifier("status_bar_height", "dimen", "android")
    view.setPadding(view.paddingLeft, if (id > 0) view.resources.getDimensionPixelSize(id) else 0, view.paddingRight, view.paddingBottom)
}

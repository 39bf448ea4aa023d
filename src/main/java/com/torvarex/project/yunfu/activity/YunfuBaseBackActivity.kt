/*
 * Adds a request state overlay to BaseBackActivity: StateViewUtil shows or closes states on
 * loadingView, and currentState keeps the value it returned.
 */
package com.torvarex.project.yunfu.activity

import android.view.View
import android.widget.ImageView

import com.hqy.nav2.utils.StateViewUtil
import com.ixnevex.model.activity.BaseBackActivity
import com.ixnevex.newsmodule.R

/** The yunfu screens' base: BaseBackActivity with the request state view (set loadingView, then initStateView). */
abstract class YunfuBaseBackActivity : BaseBackActivity() {
    var loadingView: View? = null
    var loadingImage: ImageView? = null
    var currentState = ""

    fun initStateView() {
        // If loadingView is still null, loadingImage stays null too.
        loadingImage = loadingView?.findViewById(R.id.imageLoading)
        // Every screen starts in the "loading" state, with transparent false.
        showStateView("loading", false)
    }

    fun showStateView(state: String, transparent: Boolean) {
        currentState = StateViewUtil.show(loadingView, state, transparent)
    }

    fun closeStateView() {
        currentState = StateViewUtil.close(loadingView)
    }
}

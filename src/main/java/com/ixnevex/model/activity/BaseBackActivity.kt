package com.ixnevex.model.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.LayoutInflaterCompat

import com.ixnevex.model.utils.DefaultBgUtil
import com.ixnevex.newsmodule.R
import com.ixnevex.reslib.util.infalte.InflateFactory2Impl

/**
 * The app's base screen: a plain title bar (back, title, the right-hand "more" area) above the page
 * that getView() gives, by default the layout of getLayoutResID().
 */
abstract class BaseBackActivity : AppCompatActivity() {
    lateinit var mRootView: View
    lateinit var mTitlebar_MoreContainer: View
    lateinit var mMoreText: TextView
    private var titleText: TextView? = null
    private var inflateFactory: InflateFactory2Impl? = null

    abstract fun getLayoutResID(): Int

    open fun getView(): View = layoutInflater.inflate(getLayoutResID(), findViewById(R.id.mBaseContent), false)

    open fun getStatusBarColor(): Int = DefaultBgUtil.getTintColor(this)

    /** Called when the "more" area or the more text is tapped. */
    open fun moreClicked() {}

    /** Gives the title bar's back and more words the title's colour. */
    open fun renderTitleBarIconColor() {
        val color = titleText!!.currentTextColor
        findViewById<TextView>(R.id.mTitlebar_Back).setTextColor(color)
        findViewById<TextView>(R.id.mTitlebar_More).setTextColor(color)
        mMoreText.setTextColor(color)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Installed before super.onCreate, so it comes before AppCompat's own factory, and before any
        // content is inflated; it creates the views through AppCompat's delegate.
        inflateFactory = InflateFactory2Impl(this).also { LayoutInflaterCompat.setFactory2(layoutInflater, it) }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.base_back_activity)
        mRootView = getView()
        findViewById<ViewGroup>(R.id.mBaseContent).addView(mRootView)
        titleText = findViewById(R.id.mTitlebar_Title)
        titleText!!.text = title
        mTitlebar_MoreContainer = findViewById(R.id.mTitlebar_MoreContainer)
        mMoreText = findViewById(R.id.mMoreText)
        findViewById<View>(R.id.mTitlebar_Back).setOnClickListener { onBackPressed() }
        mTitlebar_MoreContainer.setOnClickListener { moreClicked() }
        mMoreText.setOnClickListener { moreClicked() }
        window.statusBarColor = getStatusBarColor()
        renderTitleBarIconColor()
    }

    override fun onTitleChanged(title: CharSequence?, color: Int) {
        super.onTitleChanged(title, color)
        titleText?.text = title
    }

    fun setMoreText(resId: Int) = mMoreText.setText(resId)

    fun hideKeyBroad() {
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(window.decorView.windowToken, 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        inflateFactory?.destory()
    }
}

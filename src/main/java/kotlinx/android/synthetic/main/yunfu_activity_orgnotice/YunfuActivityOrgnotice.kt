package kotlinx.android.synthetic.main.yunfu_activity_orgnotice

import android.app.Activity
import androidx.viewpager2.widget.ViewPager2
import com.ixnevex.newsmodule.R

// Synthetic view properties of layout yunfu_activity_orgnotice (generated code of the Kotlin Android Extensions, written by hand).
val Activity.viewpager get() = findViewById<ViewPager2>(R.id.viewpager)

package kotlinx.android.synthetic.main.yunfu_activity_myorganization

import android.app.Activity
import androidx.viewpager2.widget.ViewPager2
import com.ixnevex.newsmodule.R
import com.torvarex.project.yunfu.view.YunFuMineIndicator

// Synthetic view properties of layout yunfu_activity_myorganization (generated code of the Kotlin Android Extensions, written by hand).
val Activity.viewPager get() = findViewById<ViewPager2>(R.id.viewPager)
val Activity.indicator get() = findViewById<YunFuMineIndicator>(R.id.indicator)

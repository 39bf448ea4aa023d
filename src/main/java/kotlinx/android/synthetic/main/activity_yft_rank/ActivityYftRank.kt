/*
 * Each property looks its view up by id on every access, so nothing is cached, and a view missing
 * from the activity's current layout gives null.
 */
package kotlinx.android.synthetic.main.activity_yft_rank

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixnevex.newsmodule.R
import com.nortanix.view.ScoreView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.torvarex.project.yunfu.view.YunFuStudyFormIndicator

// Synthetic view properties of layout activity_yft_rank (generated code of the Kotlin Android Extensions, written by hand).
val Activity.indicator get() = findViewById<YunFuStudyFormIndicator>(R.id.indicator)
/**
 * Typed only as View, so a caller needing the title bar's own methods has to cast it.
 */
val Activity.mTitileBar get() = findViewById<View>(R.id.mTitileBar)
val Activity.mScoreView get() = findViewById<ScoreView>(R.id.mScoreView)
val Activity.mLoadingView get() = findViewById<View>(R.id.mLoadingView)
val Activity.recycler_rank get() = findViewById<RecyclerView>(R.id.recycler_rank)
val Activity.refreshLayout get() = findViewById<SmartRefreshLayout>(R.id.refreshLayout)
val Activity.orgList get() = findViewById<RecyclerView>(R.id.orgList)

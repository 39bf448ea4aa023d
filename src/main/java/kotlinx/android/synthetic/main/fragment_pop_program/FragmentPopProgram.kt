/*
 * Each property calls requireView, so reading one before the fragment has a view, or after
 * onDestroyView, throws IllegalStateException instead of returning null.
 */
package kotlinx.android.synthetic.main.fragment_pop_program

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.ixnevex.newsmodule.R

// Synthetic views of layout fragment_pop_program (what Kotlin Android Extensions generated).
val Fragment.viewpager: ViewPager get() = requireView().findViewById(R.id.viewpager)
val Fragment.slidingTabLayout: SlidingTabLayout get() = requireView().findViewById(R.id.slidingTabLayout)
val Fragment.text_test: TextView get() = requireView().findViewById(R.id.text_test)

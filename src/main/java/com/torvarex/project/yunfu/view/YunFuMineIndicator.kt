/*
 * Sets up a two-tab title bar for a MagicIndicator once the view has been inflated from layout.
 * onFinishInflate builds a YunFuMineNavigator whose adapter makes one
 * ScaleTransitionPagerTitleView per entry in tableName. Each title is colored red when selected
 * and black otherwise. Each title's click is handled by a YunFuMineTitleClickListener, which is
 * given this indicator and the tab index, and the line indicator is made transparent.
 */
package com.torvarex.project.yunfu.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet

import androidx.viewpager2.widget.ViewPager2

import com.hqy.fbnavsk.ScaleTransitionPagerTitleView
import com.ixnevex.newsmodule.R

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class YunFuMineIndicator(context: Context, attrs: AttributeSet?) : MagicIndicator(
    context, attrs
) {
    var viewPager2: ViewPager2? = null

    /**
     * getCount returns the size of this array and getTitleView indexes it by position, so both the
     * tab count and the labels come from it.
     */
    var tableName = arrayOf(
        context.resources.getString(R.string.yunfu_mymsg),
        context.resources.getString(R.string.yunfu_myorg)

    )

    override fun onFinishInflate() {
        super.onFinishInflate()
        val commonNavigator = YunFuMineNavigator(this, context)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {

                val title = ScaleTransitionPagerTitleView(context)

                // Horizontal padding from dimen15 is converted to whole pixels by truncation.
                title.setPadding(resources.getDimension(R.dimen.dimen15).toInt(), 0, resources.getDimension(R.dimen.dimen15).toInt(), 0)
                title.selectedColor = 0xffed4a4a.toInt()
                title.normalColor = Color.BLACK
                title.text = tableName[index]
                title.setOriginTextSize(
                    context.resources.getDimension(R.dimen.dimen16), context.resources.getDimension(
                        R.dimen.dimen18
                    )
                )
                title.setOnClickListener(YunFuMineTitleClickListener(this@YunFuMineIndicator, index))
                return title
            }

            override fun getCount(): Int {
                return tableName.size
            }

            override fun getIndicator(context: Context?): IPagerIndicator {

                val indicator = LinePagerIndicator(context)
                // A transparent line indicator fills the adapter's indicator slot while drawing
                // nothing visible.
                indicator.colors = Color.TRANSPARENT
                return indicator
            }
        }
        this.navigator = commonNavigator;


    }


}

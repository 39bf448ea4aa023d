/*
 * Builds a two-tab title bar for a MagicIndicator on demand; the navigator is set only when a
 * caller invokes inflateTable. That method installs a YunFuStudyFormNavigator and an adapter that
 * creates one ScaleTransitionPagerTitleView per tableName entry. Selected titles take the tint
 * color from DefaultBgUtil, others a dark gray, and the indicator line is transparent. Each
 * title's click is handled by a YunFuStudyFormTitleClickListener, which is given this indicator
 * and the tab index. index and itemClickListener are only declared here.
 */
package com.torvarex.project.yunfu.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet

import com.hqy.fbnavsk.ScaleTransitionPagerTitleView
import com.ixnevex.model.utils.DefaultBgUtil
import com.ixnevex.newsmodule.R

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class YunFuStudyFormIndicator(context: Context, attrs: AttributeSet?) : MagicIndicator(
    context, attrs
) {
    var index = 0

    var tableName = arrayOf(
        context.resources.getString(R.string.yunfu_alluser),
        context.resources.getString(R.string.yunfu_grouporder)

    )


    var itemClickListener :((Int)->Unit)? =null


    /**
     * Each call creates a new navigator and assigns it in place of the current one, so calling it
     * again rebuilds the tabs from the current tableName.
     */
    fun inflateTable(){
        val commonNavigator = YunFuStudyFormNavigator(this, context)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {

                val title = ScaleTransitionPagerTitleView(context)

                title.setPadding(resources.getDimension(R.dimen.dimen15).toInt(), 0, resources.getDimension(R.dimen.dimen15).toInt(), 0)
                // The selected color is fetched per title, using the context passed in when that
                // title view is created.
                title.selectedColor = DefaultBgUtil.getTintColor(context)
                title.normalColor = 0xff333333.toInt()
                title.text = tableName[index]
                title.setOriginTextSize(
                    context.resources.getDimension(R.dimen.dimen16), context.resources.getDimension(
                        R.dimen.dimen18
                    )
                )
                title.setOnClickListener(YunFuStudyFormTitleClickListener(this@YunFuStudyFormIndicator, index))
                return title
            }

            override fun getCount(): Int {
                return tableName.size
            }

            override fun getIndicator(context: Context?): IPagerIndicator {

                val indicator = LinePagerIndicator(context)
                indicator.colors = Color.TRANSPARENT
                return indicator
            }
        }
        this.navigator = commonNavigator;
    }


}

/*
 * Restyles the library's action sheet after its view is built. onCreateView first lets the parent
 * create the view. It then looks up the cancel button (id 100) and each option button in the
 * activity window and applies yunfu_actionsheet_color to them. Option buttons use ids 101 upward,
 * one per title in the OTHER_BUTTON_TITLES argument, and any lookup is skipped when the activity
 * or window is null. createBuilder returns an ActionSheetBuilder, so building through it yields
 * this class.
 */
package com.torvarex.project.yunfu.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.baoyz.actionsheet.ActionSheet
import com.ixnevex.newsmodule.R

class ActionSheetX : ActionSheet() {
    companion object {
        fun createBuilder(context: Context, fragmentManager: FragmentManager): Builder {
            return ActionSheetBuilder(context, fragmentManager)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        //调用super后，修改取消按钮(id 100)及各选项按钮的文字颜色
        val v = super.onCreateView(inflater, container, savedInstanceState)
        activity?.let { activity ->
            activity.window?.let {
                it.decorView.let {
                    // The lookup searches the whole window, and a missing view is skipped.
                    it.findViewById<TextView>(100)?.let {
                        //取消加粗
                        it.paint.isFakeBoldText = false
                        it.setTextColor(activity.resources.getColorStateList(R.color.yunfu_actionsheet_color));

                    }

                }
            }


        }
        //sheet列表
        arguments?.getStringArray(OTHER_BUTTON_TITLES)?.let {
            var pos = 0;
            it.forEach {
                // pos starts at 0 and is incremented after use, so the first title maps to id 101,
                // the second to 102, and so on.
                val id = 100 + pos++ + 1
                activity?.let {activity ->
                    activity.window?.let {

                        it.decorView.findViewById<TextView>(id)?.setTextColor(activity.resources.getColorStateList(R.color.yunfu_actionsheet_color));
                    }
                }


            }

        }

        return v
    }

}

package com.torvarex.project.yunfu.view

import android.content.Context
import android.os.Bundle
import android.text.TextPaint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.baoyz.actionsheet.ActionSheet
import com.ixnevex.newsmodule.R

class ActionSheetX : ActionSheet() {
    companion object {
        /**
         * Returns the subclass builder, so show() yields an ActionSheetX instead of the base
         * sheet.
         */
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
                    // 'd'.toInt() is 100, the cancel button id. The lookup searches the whole
                    // window, and a missing view is skipped.
                    val v1 = it.findViewById<TextView>('d'.toInt())
                    v1?.let {
                        //取消加粗
                        val tPaint: TextPaint = it.paint
                        tPaint.isFakeBoldText = false
                        it.setTextColor(activity.resources.getColorStateList(R.color.yunfu_actionsheet_color));

                    }

                }
            }


        }
        //sheet列表
        arguments?.getStringArray(OTHER_BUTTON_TITLES)?.let {
            // pos counts titles in array order; each id depends on it.
            var pos = 0;
            it.forEach {
                // Option ids follow the cancel id: the first title gets 100 + 0 + 1 = 101, the
                // second 102.
                val v2 = 'd'.toInt() + pos++ + 1
                activity?.let {activity ->
                    activity.window?.let {

                        val v3 = it.decorView.findViewById<TextView>(v2)
                        v3?.setTextColor(activity.resources.getColorStateList(R.color.yunfu_actionsheet_color));
                    }
                }


            }

        }

        return v
    }

}

/*
 * Builds an ActionSheetX in place of the library's default sheet; show() instantiates it from
 * prepareArguments(), attaches the stored listener and shows it under the tag "actionSheet".
 */
package com.torvarex.project.yunfu.view

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.baoyz.actionsheet.ActionSheet
import com.baoyz.actionsheet.ActionSheet.ActionSheetListener

class ActionSheetBuilder(var context: Context, var fragmentManager: FragmentManager) : ActionSheet.Builder(context, fragmentManager) {

    var listener: ActionSheetListener? = null
        private set

    /**
     * Keeps its own copy of the listener because show() does not call the parent's show and must
     * pass the listener on itself.
     */
    override fun setListener(actionSheetListener: ActionSheetListener?): ActionSheet.Builder {
        listener = actionSheetListener
        return super.setListener(actionSheetListener)
    }

    override fun show(): ActionSheetX { //创建 ActionSheetX 替代默认的 ActionSheet
        val ac: ActionSheetX = Fragment.instantiate(context, ActionSheetX::class.java.name, prepareArguments()) as ActionSheetX
        ac.setActionSheetListener(listener)
        ac.show(fragmentManager, "actionSheet")
        return ac
    }


}

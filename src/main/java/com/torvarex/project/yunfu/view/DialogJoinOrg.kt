/*
 * Builds the join dialog from its layout when constructed and exposes the form through getters
 * that read the views on each access, so a caller reads the entered values inside the confirm
 * listener.
 */
package com.torvarex.project.yunfu.view

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.RadioGroup
import com.ixnevex.newsmodule.R

/**
 * Join application: real name, phone and political status (popSelectType 1 party member, 2 not,
 * 0 none chosen); after a refused application it shows a tip instead of the form.
 */
class DialogJoinOrg(context: Context?) : Dialog(context!!) {
    /**
     * The no-title feature has to be requested before setContentView, or the window throws.
     */
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.yunfu_dialog_join_org)
    }

    /**
     * Each read fetches the EditText afresh, so the value is whatever the field holds at the
     * moment of reading.
     */
    val etName: String get() = findViewById<EditText>(R.id.et_name).text.toString()
    val etPhone: String get() = findViewById<EditText>(R.id.et_phone).text.toString()
    /**
     * checkedRadioButtonId is -1 when no button is checked, which falls through to else and gives
     * 0.
     */
    val popSelectType: Int
        get() = when (findViewById<RadioGroup>(R.id.rg_political).checkedRadioButtonId) {
            R.id.rb_party -> 1
            R.id.rb_not_party -> 2
            else -> 0
        }

    fun setCancelListener(listener: () -> Unit) = findViewById<View>(R.id.btn_cancel).setOnClickListener { listener() }

    fun setConfirmListener(listener: () -> Unit) = findViewById<View>(R.id.btn_confirm).setOnClickListener { listener() }

    /**
     * Toggles three views so the tip and the form never show together; the dialog is shown only
     * when one is passed, so null merely changes visibility.
     */
    fun showTipOrContent(dialog: DialogJoinOrg?, isTip: Boolean) {
        findViewById<View>(R.id.ll_content).visibility = if (isTip) View.GONE else View.VISIBLE
        findViewById<View>(R.id.btn_confirm).visibility = if (isTip) View.GONE else View.VISIBLE
        findViewById<View>(R.id.tv_tip).visibility = if (isTip) View.VISIBLE else View.GONE
        dialog?.show()
    }
}

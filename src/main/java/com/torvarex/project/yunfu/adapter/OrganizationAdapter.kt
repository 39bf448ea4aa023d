/*
 * Binds organisation name rows in one of two modes chosen by type. Type 0 shows only the look
 * button, type 1 only the join button, and any other value shows neither.
 */
package com.torvarex.project.yunfu.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torvarex.project.yunfu.model.GroupBean
import com.ixnevex.newsmodule.R

/**
 * Organisation rows: type 0 (search) with btn_item_look, type 1 (my organisations) with
 * btn_item_join; both are child clicks.
 */
class OrganizationAdapter(list: MutableList<GroupBean>, private val type: Int) : BaseQuickAdapter<GroupBean, BaseViewHolder>(R.layout.yunfu_item_organization, list) {
    override fun convert(helper: BaseViewHolder, item: GroupBean) {
        helper.getView<TextView>(R.id.tv_org_name).text = item.orgName
        helper.getView<View>(R.id.btn_item_look).visibility = if (type == 0) View.VISIBLE else View.GONE
        helper.getView<View>(R.id.btn_item_join).visibility = if (type == 1) View.VISIBLE else View.GONE
        // Both ids are registered on every row, but a GONE button cannot be tapped, so each mode
        // sends child clicks from its own button only.
        helper.addOnClickListener(R.id.btn_item_look, R.id.btn_item_join)
    }
}

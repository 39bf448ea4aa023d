/*
 * Binds the breadcrumb row of the organisation screen from GroupBean items. The last crumb shows
 * the bare name in its own colour, and earlier crumbs show the name wrapped by yunfu_org_crumb.
 */
package com.torvarex.project.yunfu.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torvarex.project.yunfu.model.GroupBean
import com.ixnevex.newsmodule.R

/**
 * The crumbs of the organisation path, top level first; the last one is the organisation shown.
 */
class OrgHeaderListAdapter(list: MutableList<GroupBean>) : BaseQuickAdapter<GroupBean, BaseViewHolder>(R.layout.yunfu_item_org_crumb, list) {
    override fun convert(helper: BaseViewHolder, item: GroupBean) {
        // Position is found by searching data for the item, e.g. with three crumbs only the one at
        // index 2 counts as last.
        val last = data.indexOf(item) == data.size - 1
        val crumb = helper.getView<TextView>(R.id.tv_crumb)
        crumb.text = if (last) item.orgName else mContext.getString(R.string.yunfu_org_crumb, item.orgName)
        crumb.setTextColor(if (last) 0xFFD32F2F.toInt() else 0xFF333333.toInt())
    }
}

/*
 * Binds one mixed list of OrgBean rows: a plain OrgBean is a block label, and a GroupBean or
 * MemberBean is a sub-organisation or member row. Every row layout holds both the label and the
 * row views, and convert shows one and hides the other. The add-member button starts
 * AddMemberActivity from the fragment that owns the list, so the result returns to that fragment
 * with REQUSETCODE.
 */
package com.torvarex.project.yunfu.adapter

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torvarex.project.yunfu.activity.AddMemberActivity
import com.torvarex.project.yunfu.model.GroupBean
import com.torvarex.project.yunfu.model.MemberBean
import com.torvarex.project.yunfu.model.OrgBean
import com.ixnevex.newsmodule.R

/**
 * Rows of the organisation screen: block labels (plain OrgBeans), sub-organisations and members.
 * An admin's member label offers adding members, for the fragment that shows the list to refresh.
 */
class OrgListAdapter(list: MutableList<OrgBean>) : BaseQuickAdapter<OrgBean, BaseViewHolder>(R.layout.yunfu_item_org_list, list) {
    override fun convert(helper: BaseViewHolder, item: OrgBean) {
        // The item's class decides its role: anything that is neither a GroupBean nor a MemberBean
        // is drawn as a label.
        val isLabel = item !is GroupBean && item !is MemberBean
        helper.getView<View>(R.id.ll_label).visibility = if (isLabel) View.VISIBLE else View.GONE
        helper.getView<View>(R.id.ll_row).visibility = if (isLabel) View.GONE else View.VISIBLE
        helper.getView<TextView>(R.id.tv_label).text = item.label
        val add = helper.getView<View>(R.id.tv_add_member)
        // isAdmin alone decides whether the add button shows.
        add.visibility = if (item.isAdmin) View.VISIBLE else View.GONE
        add.setOnClickListener {
            // findFragment walks up from the clicked view to the fragment that hosts this list and
            // throws IllegalStateException outside one; memberOrgId goes under the
            // ACTION_ATTACH_DATA key.
            FragmentManager.findFragment<Fragment>(it).startActivityForResult(
                    Intent(it.context, AddMemberActivity::class.java).putExtra(Intent.ACTION_ATTACH_DATA, item.memberOrgId),
                    AddMemberActivity.REQUSETCODE)
        }
        // Label rows get null here, which clears any name left on a recycled row.
        helper.getView<TextView>(R.id.tv_name).text = if (item is MemberBean) item.nickName else (item as? GroupBean)?.orgName
        // getIsAdmin above 0 marks an admin member; other rows get the tag blanked, since rows are
        // reused.
        helper.getView<TextView>(R.id.tv_tag).text =
                if (item is MemberBean && item.getIsAdmin() > 0) mContext.getString(R.string.yunfu_org_admin) else ""
    }
}

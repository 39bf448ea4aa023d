/*
 * Lists groups as a row of name labels, with one label highlighted as selected. Each bind shortens
 * long names and colours the label from selectedIndex.
 */
package com.torvarex.project.yunfu.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.torvarex.project.yunfu.model.GroupBean
import com.ixnevex.model.utils.DefaultBgUtil
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapterX
import com.ixnevex.newsmodule.databinding.YunfuStudyFormOrgitemBinding

class StudyFormOrgAdapter(context: Context) : BaseRecyclerAdapterX<GroupBean>(context) {
    /**
     * Position of the highlighted item, the first by default. Callers must rebind rows after
     * changing it, since the adapter doesn't refresh them itself.
     */
    var selectedIndex = 0;
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = YunfuStudyFormOrgitemBinding.inflate(LayoutInflater.from(context), parent, false)
        return OrgHolder(binding.root, binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        var data = getItem(position).orgName
        if (holder is OrgHolder) {
            // Names longer than five characters keep their first four plus an ellipsis: "ABCDEFG"
            // becomes "ABCD…", while a five-character name is shown whole.
            holder.binding.orgName.text = if (data.length > 5) {
                (data.subSequence(0, 4).toString() + "…")
            } else {
                data
            }
            holder.binding.orgName.isSelected = selectedIndex == position
            if (holder.binding.orgName.isSelected) {
                // The selected label uses the app's tint colour; the others use opaque grey.
                holder.binding.orgName.setTextColor(DefaultBgUtil.getTintColor(context))
            } else {
                holder.binding.orgName.setTextColor(0xff999999.toInt())
            }
        }
    }

}

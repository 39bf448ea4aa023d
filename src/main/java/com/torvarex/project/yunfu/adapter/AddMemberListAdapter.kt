package com.torvarex.project.yunfu.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.torvarex.project.yunfu.model.QueryMemberItem
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapterX
import com.ixnevex.newsmodule.databinding.YunfuAdapterAddmemberBinding

import java.util.LinkedHashSet

class AddMemberListAdapter(context: Context?) : BaseRecyclerAdapterX<QueryMemberItem>(context) {

    /**
     * Ids of chosen members. A set ignores duplicate ids and keeps the order in which they were
     * added.
     */
    var choosedMember: LinkedHashSet<String> = LinkedHashSet()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = YunfuAdapterAddmemberBinding.inflate(LayoutInflater.from(context), parent, false)
        return AddMemberItemHolder(binding.root, binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is AddMemberItemHolder) {
            holder.setData(getItem(position))
            // Visibility is set on every bind, both ways, because recycled holders would otherwise
            // keep the mark from an earlier row.
            holder.binding.chooseMark.visibility =
                if (choosedMember.contains(getItem(position).id)) View.VISIBLE else View.GONE
        }
    }


}

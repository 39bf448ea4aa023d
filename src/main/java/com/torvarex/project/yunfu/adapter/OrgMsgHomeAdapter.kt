package com.torvarex.project.yunfu.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.torvarex.project.yunfu.activity.YunFuOrgMsgListActivity
import com.hqy.nav2.startActivity
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapterX
import com.ixnevex.newsmodule.databinding.YunfuAdapterMsghomeOrgmsgBinding

/**
 * Has one view type, so every row is an OrgMsgCountHolder.
 */
class OrgMsgHomeAdapter(context: Context) : BaseRecyclerAdapterX<OrgMsgHome>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding=YunfuAdapterMsghomeOrgmsgBinding.inflate(LayoutInflater.from(context),parent,false)
        return OrgMsgCountHolder(binding.root,binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is OrgMsgCountHolder){
            holder.setData(getItem(position))
        }
    }

    /**
     * Every row opens the same list screen. Neither position nor item is passed to it, so a null
     * item still navigates.
     */
    override fun onItemClick(position: Int, item: OrgMsgHome?) {
        super.onItemClick(position, item)
        context.startActivity(YunFuOrgMsgListActivity::class.java)
    }
}

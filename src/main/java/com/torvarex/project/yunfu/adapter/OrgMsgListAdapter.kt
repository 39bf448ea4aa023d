/*
 * Shows organisation messages in one list, choosing each row's layout from the item's msgType and
 * handing the adapter's single agree listener to every review row. The view type returned per
 * position decides which holder onCreateViewHolder builds. onBindViewHolder then fills any holder
 * that implements OrgMsgItemHolder.
 */
package com.torvarex.project.yunfu.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.torvarex.project.yunfu.model.OrgMsgListItem
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapterX
import com.ixnevex.newsmodule.databinding.YunfuAdapterOrgmsgItemBinding
import com.ixnevex.newsmodule.databinding.YunfuOrgmsgJoinorgNormalmsgBinding

class OrgMsgListAdapter(context: Context, var agreeClickListener: View.OnClickListener? = null) : BaseRecyclerAdapterX<OrgMsgListItem>(context) {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // msgType 1 gets the review row with the agree button; every other value gets the result
        // layout.
        if (viewType == 1) {
            var binding = YunfuAdapterOrgmsgItemBinding.inflate(LayoutInflater.from(context), parent, false)
            return OrgMsgInvalidateTypeHolder(binding.root, binding, true, agreeClickListener)
        } else {
            var binding = YunfuOrgmsgJoinorgNormalmsgBinding.inflate(LayoutInflater.from(context), parent, false)
            return OrgMsgApplyResultHolder(binding.root, binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Holders that don't implement the interface get no item data here.
        if (holder is OrgMsgItemHolder) {
            holder.setData(getItem(position))
        }
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).msgType
    }
}

package com.torvarex.project.yunfu.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.ixnevex.newsmodule.databinding.YunfuAdapterMsghomeOrgmsgBinding

class OrgMsgCountHolder(itemView: View,var binding: YunfuAdapterMsghomeOrgmsgBinding) : RecyclerView.ViewHolder(itemView) {
    fun setData(item:OrgMsgHome){
        // A count of zero or below hides the badge. Text is written only when the badge is shown.
        if (item.msgCount <= 0) {
            binding.unReadMsgCount.visibility=View.GONE
        } else {
            binding.unReadMsgCount.visibility=View.VISIBLE
            binding.unReadMsgCount.text = item.msgCount.toString()
        }
    }

}

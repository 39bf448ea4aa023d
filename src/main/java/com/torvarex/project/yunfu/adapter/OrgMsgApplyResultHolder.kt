package com.torvarex.project.yunfu.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.torvarex.project.yunfu.model.OrgMsgListItem
import com.torvarex.project.yunfu.model.OrgMsgOperationLogItem
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.databinding.YunfuOrgmsgJoinorgNormalmsgBinding

class OrgMsgApplyResultHolder(itemView: View, var binding: YunfuOrgmsgJoinorgNormalmsgBinding) :
    RecyclerView.ViewHolder(itemView), OrgMsgItemHolder {
    override fun setData(data: OrgMsgListItem) {
        binding.orgName.text = data.orgName
        // Status codes arrive as strings: "1" passed, "2" refused, "3" waiting. Any other value
        // leaves statusText untouched.
        when (data.userStatus) {
            "1"->{
                binding.statusText.text=itemView.resources.getString(R.string.yunfu_normal_msg_passed)
            }
            "2"->{
                binding.statusText.text=itemView.resources.getString(R.string.yunfu_normal_msg_refused)
            }
            "3"->{
                binding.statusText.text=itemView.resources.getString(R.string.yunfu_normal_msg_wait_invalidate)
            }
        }
        // A parentId of exactly "0" gets drawable_dot. Every other value, including empty, gets
        // drawable_dot22.
        if (data.parentId == "0") {
            binding.orgCircle.setBackgroundResource(R.drawable.drawable_dot)
        } else {
            binding.orgCircle.setBackgroundResource(R.drawable.drawable_dot22)
        }
    }

    /**
     * This holder shows no operation log, so the log is ignored.
     */
    override fun setMsgLog(msg: OrgMsgListItem, data: List<OrgMsgOperationLogItem>) = Unit
}

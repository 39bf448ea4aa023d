/*
 * Binds one organisation message row: the applicant's name, avatar, details line, and an agree
 * button whose label and style follow the user's status, plus an optional timeline of apply and
 * review times. When the holder lives in the list adapter, setData hides every timeline view and
 * setMsgLog turns them back on from the operation log. So setData must run first. The button
 * carries its item as a tag, so one shared click listener can tell rows apart.
 */
package com.torvarex.project.yunfu.adapter

import android.text.Html
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.torvarex.project.yunfu.model.OrgMsgListItem
import com.torvarex.project.yunfu.model.OrgMsgOperationLogItem
import com.ixnevex.assembly.util.GlideUtils
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.databinding.YunfuAdapterOrgmsgItemBinding

class OrgMsgInvalidateTypeHolder(itemView: View, var binding: YunfuAdapterOrgmsgItemBinding, var isInAdapter: Boolean = false, var agreeClickListener: View.OnClickListener? = null) :
        RecyclerView.ViewHolder(itemView), OrgMsgItemHolder {
    /**
     * The listener is attached once per holder, and only inside the adapter; standalone use leaves
     * the button without a click handler.
     */
    init {
        if (isInAdapter && agreeClickListener != null) {
            binding.agree.setOnClickListener(agreeClickListener)
        }
    }

    override fun setData(data: OrgMsgListItem) {
        binding.userName.text = data.nickName
        // The tag is reset on every bind, so the shared listener reads the item now shown, not the
        // one the recycled view first held.
        binding.agree.setTag(R.id.recyclerItemData, data)
        GlideUtils.loadUrl(data.imgUrl, binding.userIcon, null, ContextCompat.getDrawable(itemView.context, R.drawable.new_user_logo_login), false, true)
        if (isInAdapter) {
            binding.line.visibility = View.GONE
            binding.verticalLine.visibility = View.GONE

            binding.applyDate.visibility = View.GONE
            binding.agreeDate.visibility = View.GONE
            binding.agreeCircle.visibility = View.GONE
            binding.applyCircle.visibility = View.GONE

        }
        binding.readMsgIcon.visibility = if (data.waitRead) View.VISIBLE else View.GONE

        binding.userInfo.text = itemView.resources.getString(
                R.string.yunfu_orgmsg_item_user_info, data.realName, data.mobile, if (data.ofParty == "1") "党员" else "非党员", data.orgName
        )
        // The Long literal 0xff999999 exceeds Int range, so toInt wraps it to -6710887, which is
        // the same opaque grey ARGB value.
        val normalTextColor = 0xff999999.toInt()
        // Statuses 1 and 2 show a grey, settled button, and 3 shows white text on the active
        // background. Any other value leaves the button as the last bind set it.
        when (data.userStatus) {
            "1" -> {
                binding.agree.text = itemView.resources.getString(R.string.yunfu_hadagree)
                binding.agree.setBackgroundResource(R.drawable.yunfu_orgmsg_agreedbg)
                binding.agree.setTextColor(normalTextColor)
            }
            "2" -> {
                binding.agree.text = itemView.resources.getString(R.string.yunfu_refuse)
                binding.agree.setBackgroundResource(R.drawable.yunfu_orgmsg_agreedbg)
                binding.agree.setTextColor(normalTextColor)
            }
            "3" -> {
                binding.agree.text = itemView.resources.getString(R.string.yunfu_wait_invalidate)
                binding.agree.setBackgroundResource(R.drawable.yunfu_orgmsg_agreebg)
                binding.agree.setTextColor(0xffffffff.toInt())
            }
            else -> {

            }
        }
    }

    override fun setMsgLog(msg: OrgMsgListItem, data: List<OrgMsgOperationLogItem>) {
        // Only type 1 messages have a timeline.
        if (msg.msgType != 1) {
            return
        }
        binding.line.visibility = View.VISIBLE

        // The list must hold at least one entry, since data[0] is always read. With two or more
        // entries, index 0 is the latest action and index 1 is the application.
        if (data.size > 1) {
            var orgLog0 = data[0];//操作信息
            var orgLog1 = data[1]; //申请信息
            // Type 1 means approved and 2 means refused; any other latest action falls back to the
            // apply-only view.
            if (orgLog0.oprationType == "2" || orgLog0.oprationType == "1") {
                binding.agreeCircle.visibility = (View.VISIBLE)
                binding.agreeDate.visibility = (View.VISIBLE)
                binding.agreeDate.text = Html.fromHtml(String.format("%1\$s   由 <font color=\"#ED4A4A\">%2\$s</font> %3\$s", orgLog0.oprationTime, orgLog0.userName, if (orgLog0.oprationType == "1") "审核通过" else "拒绝"))
                binding.verticalLine.visibility = (View.VISIBLE)
                binding.applyCircle.visibility = (View.VISIBLE)
                binding.applyDate.visibility = (View.VISIBLE)
                binding.applyDate.setText(itemView.resources.getString(
                        R.string.yubfu_orgmsg_progress_apply, orgLog1.oprationTime
                ))
            } else {
                showApplyData(orgLog1)
            }
        } else {
            var orgLog0 = data[0];//申请信息
            showApplyData(orgLog0)
        }
    }

    /**
     * Shows only the apply step, hiding the review step and the connector between the two steps.
     */
    private fun showApplyData(orgLog: OrgMsgOperationLogItem) {
        binding.verticalLine.visibility = (View.GONE)
        binding.agreeCircle.visibility = View.GONE
        binding.agreeDate.visibility = View.GONE

        binding.line.visibility = View.VISIBLE
        binding.applyCircle.visibility = View.VISIBLE
        binding.applyDate.visibility = View.VISIBLE
        binding.applyDate.setText(itemView.resources.getString(
                R.string.yubfu_orgmsg_progress_apply, orgLog.oprationTime
        ))
    }
}

package com.torvarex.project.yunfu.adapter

import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.torvarex.project.yunfu.model.QueryMemberItem
import com.ixnevex.assembly.util.GlideUtils
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.databinding.YunfuAdapterAddmemberBinding

/**
 * Binds one member row: nickname text plus avatar image, with the new_user_logo_login drawable
 * passed alongside the avatar URL.
 */
internal class AddMemberItemHolder(itemView: View, var binding: YunfuAdapterAddmemberBinding) : RecyclerView.ViewHolder(itemView) {
    fun setData(item: QueryMemberItem) {
        binding.nickName.text = item.nickname
        GlideUtils.loadUrl(item.avatar, binding.userIcon, null, ContextCompat.getDrawable(itemView.context, R.drawable.new_user_logo_login), false, true)
    }
}

/*
 * Fills one rank row from each RankModel: its number, nickname, points, organisation and avatar. A
 * default user drawable is passed in for the avatar image.
 */
package com.ixnevex.newsmodule.adaptor.yft

import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixnevex.assembly.util.GlideUtils
import com.ixnevex.newsmodule.R
import com.nortanix.mod.RankModel

/**
 * Rank rows below the header cards: the cards hold ranks 1 to 3, so the first row is rank 4.
 */
class YftRankAdapter(layoutId: Int) : BaseQuickAdapter<RankModel, BaseViewHolder>(layoutId) {
    override fun convert(helper: BaseViewHolder, item: RankModel) {
        // layoutPosition also counts header views, so subtracting headerLayoutCount gives the item
        // index. With one header, the first item sits at position 1 and shows 1 - 1 + 4 = 4.
        helper.getView<TextView>(R.id.rank_num).text = (helper.layoutPosition - headerLayoutCount + 4).toString()
        helper.getView<TextView>(R.id.rank_name).text = item.nickName
        helper.getView<TextView>(R.id.rank_point).text = item.studyintegral
        helper.getView<TextView>(R.id.rank_org).text = item.groupname
        GlideUtils.loadUrl(item.avatar, helper.getView<ImageView>(R.id.rank_head), null, ContextCompat.getDrawable(helper.itemView.context, R.drawable.new_user_logo_login))
    }
}

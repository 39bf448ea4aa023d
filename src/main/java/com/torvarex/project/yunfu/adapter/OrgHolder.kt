package com.torvarex.project.yunfu.adapter

import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ixnevex.assembly.util.Utility
import com.ixnevex.model.utils.DefaultBgUtil
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.databinding.YunfuStudyFormOrgitemBinding
import com.yalantis.ucrop.util.SelectedStateListDrawable

/**
 * Styles orgName only. Binding data to the row is left to the adapter.
 */
internal class OrgHolder(itemView: View, var binding: YunfuStudyFormOrgitemBinding) : RecyclerView.ViewHolder(itemView) {

    /**
     * Each holder builds its own selector, tinted by mixing the theme tint colour with
     * getTransParent(0.15f).
     */
    var drawable: SelectedStateListDrawable = SelectedStateListDrawable(
            ContextCompat.getDrawable(itemView.context, R.drawable.yunfu_study_form_selector),
            Utility.mergeColor(DefaultBgUtil.getTintColor(itemView.context), Utility.getTransParent(0.15f)))

    init {
        // Assigned once, so later binds never replace this background.
        binding.orgName.background = drawable
    }

}

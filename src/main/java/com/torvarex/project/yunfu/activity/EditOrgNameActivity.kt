/*
 * Shows a screen for renaming an organization. It takes the organization id and current name from
 * intent extras, fills the edit field, and sends the typed name with the current user's id through
 * MemberViewModel when the title-bar save text is tapped. An observer on editOrgNameObserver waits
 * for the reply. On success it returns RESULT_OK with an EditResultInfo and finishes. On failure
 * it only shows a toast. Callers open the screen through the companion builders, which set the
 * same extra keys that onCreate reads.
 */
package com.torvarex.project.yunfu.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.torvarex.project.yunfu.fragment.EditResultInfo
import com.torvarex.project.yunfu.net.MemberViewModel
import com.hqy.app.user.model.UserInfo
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_yunfu_editgroupname.*

class EditOrgNameActivity : YunfuBaseBackActivity() {
    // Read from the EXTRA_SHORTCUT_ID extra. It is sent with the edit request and returned in the
    // result.
    var orgId:String?=null
    // Starts as the passed-in name and is replaced by the typed text in moreClicked, so the result
    // carries the name that was submitted.
    var orgName:String?=null

    override fun getLayoutResID(): Int {
        return R.layout.activity_yunfu_editgroupname
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        orgId = intent.getStringExtra(Intent.EXTRA_SHORTCUT_ID)

        orgName = intent.getStringExtra(Intent.EXTRA_REFERRER_NAME)
        if (orgName != null) {
            orgNameEdit.setText(orgName)
            // Puts the cursor after the last character. For example, a 5-character name puts it at
            // position 5.
            orgNameEdit.setSelection(orgName!!.length)
        }

        setTitle(R.string.yunfu_myorg)

        mMoreText.visibility = View.VISIBLE
        setMoreText(R.string.yunfu_save)

        mTitlebar_MoreContainer.visibility = View.GONE
        mMoreText.visibility = View.VISIBLE
        // A null reply or one whose state is false takes the failure branch.
        viewModel.editOrgNameObserver.observe(this, Observer { emptyOrgResult ->
            if (emptyOrgResult != null && emptyOrgResult.state) {
                setResult(Activity.RESULT_OK, Intent().apply {
                    // Callers must read the result under the ACTION_ATTACH_DATA key.
                    putExtra(Intent.ACTION_ATTACH_DATA, EditResultInfo(orgId, orgName))
                })
                ToastUtil.show(this@EditOrgNameActivity, "修改成功")
                finish()
            } else {
                ToastUtil.show(this@EditOrgNameActivity, "修改失败")
            }
        })
    }

    override fun moreClicked() {
        super.moreClicked()
        val orgNameText = orgNameEdit.editableText.toString()
        // With empty text, no request is sent and the keyboard stays open.
        if (orgNameText.isNotEmpty()) {
            orgName = orgNameEdit.editableText.toString()
            viewModel.editOrgName(UserInfo.getUserInfo(this).userid, orgId.toString(), orgName.toString())
            hideKeyBroad()
        }
    }

    companion object {
        @JvmStatic
        fun startActivity(context: Context, orgId: String, orgName: String) {
            val intent = Intent(context, EditOrgNameActivity::class.java)
            intent.putExtra(Intent.EXTRA_REFERRER_NAME, orgName)
            intent.putExtra(Intent.EXTRA_SHORTCUT_ID, orgId)
            context.startActivity(intent)
        }

        @JvmStatic
        fun createIntent(context: Context, orgId: String, orgName: String): Intent {
            val intent = Intent(context, EditOrgNameActivity::class.java)
            intent.putExtra(Intent.EXTRA_REFERRER_NAME, orgName)
            intent.putExtra(Intent.EXTRA_SHORTCUT_ID, orgId)
            return intent
        }
    }

    // The ViewModel is created lazily on first use in onCreate, which ties it to this activity's
    // scope.
    val viewModel: MemberViewModel by lazy {
        ViewModelProviders.of(this).get(MemberViewModel::class.java)
    }
}

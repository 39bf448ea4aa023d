package com.torvarex.project.yunfu.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.torvarex.project.yunfu.activity.EditOrgNameActivity

/**
 * Opens the rename screen for an organisation; the result is the EditResultInfo it sets, or null
 * when nothing was saved.
 */
open class EditGroupResult(val activity: Activity, val orgId: String, val orgName: String) : ActivityResultContract<Int, EditResultInfo?>() {
    override fun createIntent(context: Context, input: Int?): Intent = EditOrgNameActivity.createIntent(activity, orgId, orgName)

    override fun parseResult(resultCode: Int, intent: Intent?): EditResultInfo? =
            if (resultCode == Activity.RESULT_OK) intent?.getParcelableExtra(Intent.ACTION_ATTACH_DATA) else null
}

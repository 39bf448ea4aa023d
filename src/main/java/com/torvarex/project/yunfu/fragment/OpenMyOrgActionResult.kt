package com.torvarex.project.yunfu.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.torvarex.project.yunfu.activity.OrganizationListActivity

/**
 * Opens the organisation screen for an org; the result is the EditResultInfo it sets after a
 * rename, or null.
 */
class OpenMyOrgActionResult(activity: Activity, orgId: Int, orgName: String) : EditGroupResult(activity, orgId.toString(), orgName) {
    override fun createIntent(context: Context, input: Int?): Intent =
            Intent(activity, OrganizationListActivity::class.java).putExtra("orgId", orgId.toInt()).putExtra("orgName", orgName)
}

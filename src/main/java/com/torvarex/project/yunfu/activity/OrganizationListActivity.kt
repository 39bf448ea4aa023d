package com.torvarex.project.yunfu.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.torvarex.project.yunfu.fragment.OrganizationListFragment
import com.ixnevex.newsmodule.R

/**
 * Hosts OrganizationListFragment; the extras orgId (Int) and orgName become its arguments. The
 * fragment sets this activity's result.
 */
class OrganizationListActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.yunfu_activity_fragment_host)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, OrganizationListFragment().apply { arguments = intent.extras })
                    .commit()
        }
    }
}

/*
 * Shows SearchOrganizationFragment inside the shared yunfu host layout and passes showCancel true
 * as its argument.
 */
package com.torvarex.project.yunfu.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.torvarex.project.yunfu.fragment.SearchOrganizationFragment
import com.ixnevex.newsmodule.R

/**
 * Hosts SearchOrganizationFragment with its cancel button shown.
 */
class SearchOrganizationActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.yunfu_activity_fragment_host)
        // This runs only on a fresh start, because after recreation the fragment manager restores
        // the fragment itself and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, SearchOrganizationFragment().apply { arguments = Bundle().apply { putBoolean("showCancel", true) } })
                    .commit()
        }
    }
}

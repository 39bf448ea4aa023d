package kotlinx.android.synthetic.main.activity_yunfu_editgroupname

import android.app.Activity
import android.widget.EditText
import com.ixnevex.newsmodule.R

// Stand-in for the Kotlin Android Extensions synthetic views of activity_yunfu_editgroupname.
val Activity.orgNameEdit: EditText get() = findViewById(R.id.orgNameEdit)

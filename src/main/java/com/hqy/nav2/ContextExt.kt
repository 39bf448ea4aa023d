/*
 * Lets any Context start an activity by class through an explicit intent that carries no extras.
 */
package com.hqy.nav2

import android.content.Context
import android.content.Intent

fun Context.startActivity(cls: Class<*>) = startActivity(Intent(this, cls))

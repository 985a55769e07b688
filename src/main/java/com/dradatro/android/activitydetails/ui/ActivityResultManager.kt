/*
 * Contract for an Intent launcher plus adding and removing listeners, which receive an
 * ActivityResult through onResult.
 */
package com.dradatro.android.activitydetails.ui

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher

interface ActivityResultManager {
    val launcher: ActivityResultLauncher<Intent>

    fun addListener(listener: Listener)
    fun removeListener(listener: Listener)

    interface Listener {
        fun onResult(result: ActivityResult)
    }
}

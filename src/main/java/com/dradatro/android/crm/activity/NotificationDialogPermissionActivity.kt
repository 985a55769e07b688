/*
 * Hosts the notification permission prompt. Once the activity is started, it opens the permission
 * dialog on Android 13 and later, passing along the source from its extras, and finishes at once
 * on older versions.
 */
package com.dradatro.android.crm.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.dradatro.android.crm.pushmessaging.NotificationPermissionDialog

class NotificationDialogPermissionActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the extras or the key are missing, the source becomes an empty string rather than
        // null.
        val source = intent.extras?.getString("deep_link_source").orEmpty()
        lifecycleScope.launchWhenStarted {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                NotificationPermissionDialog.startPermissionDialog(this@NotificationDialogPermissionActivity, source)
            } else {
                finish()
            }
        }
    }
}

/*
 * Launch contract for ManageAccountActivity that takes no input and reports whether the activity
 * finished successfully.
 */
package com.dradatro.android.accountdeletion

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class ManageAccountActivityContract : ActivityResultContract<Unit, Boolean>() {
    override fun createIntent(context: Context, input: Unit): Intent {
        return Intent(context, ManageAccountActivity::class.java)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        // Any other code, including RESULT_CANCELED after back navigation, gives false, and the
        // result intent is ignored.
        return resultCode == Activity.RESULT_OK
    }
}

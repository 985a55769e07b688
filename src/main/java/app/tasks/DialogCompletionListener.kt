/*
 * Completes a web dialog: type 0 hands values and error to the fragment's P1, and any other type
 * finishes the host activity with RESULT_OK and the values as extras.
 */
package app.tasks

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.facebook.FacebookException
import com.facebook.internal.FacebookDialogFragment
import com.facebook.internal.WebDialog

class DialogCompletionListener(
    val fragment: FacebookDialogFragment,
    val type: Int
) : WebDialog.OnCompleteListener {
    override fun onComplete(values: Bundle?, error: FacebookException?) {
        when (type) {
            0 -> fragment.P1(values, error)
            else -> {
                // A fragment with no activity makes this path do nothing.
                fragment.activity?.let { activity ->
                    val intent = Intent().apply {
                        // The error is dropped here, and a null bundle becomes an empty one.
                        putExtras(values ?: Bundle())
                    }
                    activity.setResult(Activity.RESULT_OK, intent)
                    activity.finish()
                }
            }
        }
    }
}

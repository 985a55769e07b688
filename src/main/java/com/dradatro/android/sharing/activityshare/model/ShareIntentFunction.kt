/*
 * Wraps an image URI in an image/jpeg ACTION_SEND intent that grants the receiver read access and
 * opens in a new task.
 */
package com.dradatro.android.sharing.activityshare.model

import android.content.Intent
import android.net.Uri

import io.reactivex.functions.Function

internal object ShareIntentFunction : Function<Uri, Intent> {

    override fun apply(uri: Uri): Intent {
        return Intent(Intent.ACTION_SEND).apply {
            // Assigning flags replaces any earlier ones, so the read grant is added afterwards.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            putExtra(Intent.EXTRA_STREAM, uri)
            type = "image/jpeg"
        }
    }
}

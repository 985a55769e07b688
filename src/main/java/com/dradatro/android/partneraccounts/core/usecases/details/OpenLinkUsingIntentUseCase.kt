package com.dradatro.android.partneraccounts.core.usecases.details

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.dradatro.android.partneraccounts.core.wrapper.ConnectionResultOwner

/**
 * Opens a partner's link (its deep link or "learn more" page) in the app that handles it.
 */
class OpenLinkUsingIntentUseCase {

    fun openLink(owner: ConnectionResultOwner, url: String) {
        try {
            owner.activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            // No installed app handles this link; nothing to open.
        }
    }
}

package com.dradatro.android.partneraccounts.core.usecases.details

import android.content.Intent
import android.net.Uri
import com.dradatro.android.partneraccounts.core.wrapper.ConnectionResultOwner

/**
 * Opens a partner's link (its deep link or "learn more" page) in the app that handles it.
 */
class OpenLinkUsingIntentUseCase {

    fun openLink(owner: ConnectionResultOwner, url: String) {
        owner.activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}

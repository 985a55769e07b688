package com.dradatro.android.challenges.features.detail.view

import android.content.Intent
import com.dradatro.android.events.domain.entities.events.Challenge

/**
 * Opens the share sheet with the share message of a challenge once its link has been created.
 */
internal class ShareLinkHandler(
    private val activity: ChallengeDetailsActivity,
    private val challenge: Challenge
) : (String) -> Unit {

    /**
     * Called with the created link. The message that embeds it is sent as plain text to whichever
     * app handles ACTION_SEND.
     */
    override fun invoke(createdLink: String) {
        val message = activity.buildShareMessage(challenge, createdLink)
        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, message)
            type = "text/plain"
        }
        activity.startActivity(sendIntent)
    }
}

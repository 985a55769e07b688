/*
 * Given the link made for a challenge, builds the share message through the activity and starts a
 * plain-text ACTION_SEND intent carrying it, with no chooser wrapped around the intent.
 */
package com.dradatro.android.challenges.detail.view

import android.content.Intent

import com.dradatro.android.network.events.domain.Challenge

class ShareChallengeCallback(
    private val activity: ChallengeDetailsActivity,
    private val challenge: Challenge
) : (String) -> Unit {

    override fun invoke(vanityUrl: String) {
        val shareMessage = activity.buildShareMessage(challenge, vanityUrl)
        val intent = Intent()
        intent.setAction("android.intent.action.SEND")
        intent.putExtra("android.intent.extra.TEXT", shareMessage)
        intent.setType("text/plain")
        activity.startActivity(intent)
    }
}

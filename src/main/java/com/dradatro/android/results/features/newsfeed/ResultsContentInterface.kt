/*
 * Connects the results feature to the React content layer: it reports the stored bundle version
 * and announces premium purchases.
 */
package com.dradatro.android.results.features.newsfeed

import android.content.Context
import android.os.Bundle

import com.dradatro.android.common.util.content.ContentInterface
import com.dradatro.android.content.react.DradatroReactManager
import com.dradatro.android.content.react.events.ContentEvent
import com.dradatro.android.content.rna.BundleHelper

class ResultsContentInterface : ContentInterface {
    override fun getBundleVersion(context: Context): String? {
        val helper = BundleHelper(context)
        // Falls back to the helper's default version when nothing is stored.
        return helper.preferences.getString("currentBundleVersion", helper.defaultBundleVersion)
    }

    override fun onPurchaseCompleted(currentSamples: Long, status: String, startTimeTimestamp: Long, currentDistance: Long) {
        // Only the event name is sent, with an empty Bundle; the purchase arguments are not passed
        // on.
        DradatroReactManager.getInstance().sendEvent(ContentEvent.UserPurchasedPremium.toString(), Bundle())
    }
}

/*
 * A deep-link navigation step that launches the premium purchase screen with the paywall tracking
 * source set to deep link.
 */
package com.dradatro.android.results.features.upselling.deeplinking

import android.content.Context
import com.dradatro.android.deeplinking.navigationsteps.LaunchIntentStep
import com.dradatro.android.results.purchase.PaywallTracking
import com.dradatro.android.results.purchase.ui.PremiumPurchaseActivity

class OpenNorviVioStep(context: Context) : LaunchIntentStep(
  PremiumPurchaseActivity.createIntent(context, PaywallTracking.UiSource.DEEP_LINK)
)

/*
 * Launches screens of the events feature from an AppCompatActivity. The About screen gets an
 * Event, an optional header and default sections as intent extras. The marketing consent intent is
 * built by MarketingConsentActivity and is either started directly or sent through a result
 * launcher.
 */
package com.dradatro.android.events

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import com.dradatro.android.events.domain.entities.events.Event
import com.dradatro.android.events.domain.entities.info.Section
import com.dradatro.android.events.features.about.view.AboutActivity
import com.dradatro.android.events.features.marketing.view.MarketingConsentActivity

object RtEvents {
    enum class TargetApp {
        RUNNING, TRAINING
    }

    fun openAboutActivity(activity: AppCompatActivity, additionalInfoExtras: Event, header: String?, defaultItems: List<Section>) {
        val intent = Intent(
            activity,
            AboutActivity::class.java
        )
        intent.putExtra("arg_additional_info_extras", additionalInfoExtras)
        intent.putExtra("header", header)
        // The sections list is converted with toTypedArray so it goes into the intent as an array
        // extra.
        intent.putExtra("defaultItems", defaultItems.toTypedArray())
        activity.startActivity(intent)
    }

    fun openMarketingConsent(activity: AppCompatActivity, additionalInfoExtras: Event, launcher: ActivityResultLauncher<Intent>?) {
        // Without a launcher the consent screen starts with no result callback. With one, its
        // result goes to whoever registered the launcher.
        if (launcher == null) {
            activity.startActivity(
                MarketingConsentActivity.createIntent(
                    activity,
                    additionalInfoExtras
                )
            )
        } else {
            launcher.launch(
                MarketingConsentActivity.createIntent(
                    activity,
                    additionalInfoExtras
                )
            )
        }
    }

}

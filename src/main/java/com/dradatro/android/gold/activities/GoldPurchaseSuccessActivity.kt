/*
 * Shows the gold-styled purchase-success screen, which callers can tailor through intent extras.
 * onCreate reads the OK button text, a secondary button label, an optional Intent to launch and a
 * screen name to track. onPostCreate then tracks the screen, applies the teal and gold colours and
 * labels the secondary button. The primary action just closes the screen. The secondary action
 * opens the supplied Intent, or the gold screen if there is none, and then closes.
 */
package com.dradatro.android.gold.activities

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import com.dradatro.android.common.ui.activities.PurchaseSuccessActivity
import com.dradatro.android.gold.util.GoldTracker
import com.dradatro.android.gold.util.GoldUtils
import com.dradatro.android.zendesk.R

open class GoldPurchaseSuccessActivity : PurchaseSuccessActivity() {

    /**
     * These three fields are filled from extras in onCreate and read later in onPostCreate and
     * onSecondaryAction.
     */
    private var secondaryActionText: String? = null

    private var secondaryActionIntent: Intent? = null

    private var screenNameTracking: String? = null

    override fun onPrimaryAction() {
        finish()
    }

    override fun onSecondaryAction() {
        if (secondaryActionIntent != null) {
            startActivity(secondaryActionIntent)
        } else {
            // With no supplied Intent, the secondary button opens the gold screen with fixed
            // source labels.
            GoldUtils.startGoldActivity(this, "gold_welcome_existing", "welcome_dialog")
        }
        // Runs after both branches, so this screen never stays behind the activity it opened.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val okButtonText = intent.getStringExtra("okButtonText")

        secondaryActionText = intent.getStringExtra("secondaryActionText")
        // On API 34 and above the extra is read with the typed getParcelableExtra; older versions use the
        // deprecated untyped getParcelableExtra.
        val secondaryActionParcelable: Parcelable? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            intent.getParcelableExtra("secondaryActionIntent", Intent::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("secondaryActionIntent")
        }
        // On older versions, an extra of some other Parcelable type makes this cast throw a
        // ClassCastException.
        secondaryActionIntent = secondaryActionParcelable as Intent?
        screenNameTracking = intent.getStringExtra("screenNameTracking")

        // Without the extra, the button keeps the text the superclass gave it.
        if (okButtonText != null) {
            okButton.text = okButtonText
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // A screen view is tracked only when a non-empty name was passed.
        if (!TextUtils.isEmpty(screenNameTracking)) {
            GoldTracker.getInstance().trackScreenView(this, screenNameTracking!!)
        }

        val color = resources.getColor(R.color.teal)
        iconView.borderColor = resources.getColor(R.color.gold)
        backgroundView.setBackgroundColor(color)

        // Only a custom label gets the teal text colour; the default learn_more label keeps the
        // button's existing colour.
        if (!TextUtils.isEmpty(secondaryActionText)) {
            secondaryActionButton.text = secondaryActionText
            secondaryActionButton.setTextColor(color)
        } else {
            secondaryActionButton.setText(com.dradatro.android.results.lite.R.string.learn_more)
        }
        okButton.setTextColor(color)
    }
}

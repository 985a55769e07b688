/*
 * Builds the settings screen with the app's links, licenses and promo code entry, using static
 * helpers that work on a DradatroPreferenceHolder. injectPreferences loads the XML and fills the
 * holder by key. initializePreferences then wires click listeners onto those entries, so it must
 * run after injection. Four of the entries share one listener class that switches on an integer
 * code, while the promo code entry gets its own listener. The promo code entry is removed for pro
 * users and for users with the body transformation ability; otherwise a click opens a dialog
 * listing the promo features that are currently valid.
 */
package com.dradatro.android.results.settings.preferences

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.widget.TextView
import androidx.preference.Preference
import androidx.preference.PreferenceScreen
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.dradatro.android.common.data.PromoFeature
import com.dradatro.android.common.ui.activities.base.DradatroEmptyFragmentActivity
import com.dradatro.android.common.ui.layout.PromoCodeDialog
import com.dradatro.android.common.ui.layout.PromoCodeSubmitListener
import com.dradatro.android.common.util.DradatroBaseApplication
import com.dradatro.android.common.util.promotion.PromotionHelper
import com.dradatro.android.constants.Ability
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.util.ResultsTrackingHelper
import com.dradatro.android.ui.components.dialog.RtDialog
import com.dradatro.android.user2.UserServiceLocator
import java.text.SimpleDateFormat

/**
 * Sets up and handles the preference screen with the app's links, licenses and promo code entry.
 */
public open class DradatroPreferenceFragment : BasePreferenceFragment() {

    /**
     * Filled by injectPreferences and read by initializePreferences, so both calls on this
     * fragment must see the same instance.
     */
    private val preferenceHolder = DradatroPreferenceHolder()

    public companion object {

        // The type code picks the handler: 0 videos, 1 licenses, 2 about, 3 social page. Any other
        // code just returns true.
        private class DradatroPreferenceClickListener(val activity: Activity, val type: Int) :
            Preference.OnPreferenceClickListener {
            /**
             * The Boolean becomes the listener's answer. True marks the click handled; false lets
             * the Preference carry on with its own handling, such as an intent set in XML.
             */
            override fun onPreferenceClick(preference: Preference) =
                when (type) {
                    0 -> onFitnessVideosClicked(activity, preference)
                    1 -> onLicenseClicked(activity, preference)
                    2 -> onAboutClicked(activity, preference)
                    3 -> onFacebookClicked(activity, preference)
                    else -> true
                }
        }

        private fun onAboutClicked(activity: Activity, preference: Preference?): Boolean {
            // starts the about screen
            activity.startActivity(
                DradatroEmptyFragmentActivity.createIntent(
                    activity,
                    AboutPreferenceFragment::class.java
                )
            )

            return true
        }

        // The custom scheme fails with an exception when no installed app handles it, and the
        // catch then opens the web page instead.
        private fun onFacebookClicked(activity: Activity, preference: Preference?): Boolean {
            try {
                // starts the facebook app on the page
                activity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("fb://page/100000000000")
                    )
                )
            } catch (e: Exception) {
                // falls back to the facebook page on the web
                activity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://www.facebook.com/example")
                    )
                )
            }
            return true
        }

        private fun onLicenseClicked(activity: Activity, preference: Preference?): Boolean {
            // Opens the Play services activity that lists open-source licenses.
            activity.startActivity(Intent(activity, OssLicensesMenuActivity::class.java))
            return true
        }

        // The holder must already be filled by injectDradatroPreferences. Each !! throws if its
        // preference key is missing from the screen.
        @JvmStatic
        public fun initializeDradatroPreferences(
            holder: DradatroPreferenceHolder,
            preferenceScreen: PreferenceScreen,
            activity: Activity
        ) {
            // Sets the host activity's title on every call, so the title follows this screen
            // whenever it is initialized.
            activity.setTitle(R.string.dradatro)

            // display our fitness videos
            holder.dradatroFitnessVideos!!.onPreferenceClickListener = DradatroPreferenceClickListener(activity, 0)

            // display the opensource licenses
            holder.license!!.onPreferenceClickListener = DradatroPreferenceClickListener(activity, 1)

            // display the about screen
            holder.about!!.onPreferenceClickListener = DradatroPreferenceClickListener(activity, 2)

            // display our facebook page
            holder.facebook!!.onPreferenceClickListener = DradatroPreferenceClickListener(activity, 3)

            // hide promo code preference if user has pro or is in the body transformation solution
            val promotionHelper = PromotionHelper.getInstance(activity)
            // The cast throws if the repository's abilities value isn't a List. contains then
            // matches by equals.
            val abilities = UserServiceLocator.getUserRepo().abilities.invoke() as List<*>

            val isInBodyTransformationTrainingPlan = abilities.contains(Ability.BODY_TRANSFORMATION_TRAINING_PLANS)
            // Either condition removes the entry, so its click listener is never set. For example,
            // a pro user with no abilities still loses it.
            if (promotionHelper.isPro() || isInBodyTransformationTrainingPlan) {
                preferenceScreen.removePreference(holder.promoCodePreference!!)
            } else {
                // display a promo code dialog to redeem promo codes
                holder.promoCodePreference!!.onPreferenceClickListener = DialogRetryListener(
                    activity,
                    promotionHelper,
                    preferenceScreen,
                    holder
                )
            }
        }

        // Builds a fresh dialog on every click and recomputes the feature list from the stored
        // preferences each time.
        private fun onPromoCodeClicked(
            activity: Activity,
            promotionHelper: PromotionHelper,
            preferenceScreen: PreferenceScreen,
            holder: DradatroPreferenceHolder,
            preference: Preference?
        ): Boolean {
            val promoCodeDialog = PromoCodeDialog()

            // Checks pro again on close, so a code redeemed in the dialog that grants pro removes
            // the entry at that point.
            val onDismissListener =
                DialogInterface.OnDismissListener { _ ->
                    if (promotionHelper.isPro()) {
                        preferenceScreen.removePreference(holder.promoCodePreference!!)
                    }
                }

            val inflater = LayoutInflater.from(activity)
            // Inflated without a parent; the view is attached later through addComponent.
            val promoCodeDialogContent =
                inflater.inflate(R.layout.redeem_promo_code_content, null)

            // fill in the list of active features
            val activeFeaturesTextView =
                promoCodeDialogContent
                    .findViewById<TextView>(R.id.redeemPromoCodeActiveFeatures)
            val activeFeatures = StringBuilder()

            // get a list of all currently active promo features
            val ph = PromotionHelper.getInstance(activity)
            // A HashMap, so the lines below come out in hash order, not in featureKeys order.
            val activeFeatureList = HashMap<String, PromoFeature>()
            val featureKeys = PromotionHelper.featureKeys
            // Reads the first 21 entries of featureKeys. The array must hold at least 21 keys, or
            // indexing throws.
            for (i in 0 until 21) {
                val currentFeatureKey = featureKeys[i]
                val preferences = ph.preferences
                val featureEnabled = preferences.getBoolean(currentFeatureKey, false)

                if (featureEnabled) {
                    // A feature with no stored end date reads 0, which is never greater than the
                    // current time, so it is left out. Only -1 or a future timestamp passes.
                    val validDate = preferences.getLong(currentFeatureKey + ".valid", 0L)
                    // -1 marks a feature without an end date
                    if (validDate == -1L || validDate > System.currentTimeMillis()) {
                        val validUntil = preferences.getLong(currentFeatureKey + ".valid", 0L)
                        activeFeatureList[currentFeatureKey] = PromoFeature(validUntil)
                    }
                }
            }

            // walk through the list and show each feature
            for (currentFeatureKey in activeFeatureList.keys) {
                val feature = activeFeatureList[currentFeatureKey]
                var featureActive = false
                if (feature != null) {
                    featureActive = feature.enabled

                    // if its enabled and its a real date (not endless) we must check if it in the future or the past
                    if (featureActive) {
                        val validUntilTimeInMilliSeconds = feature.value

                        if (!(validUntilTimeInMilliSeconds == -1L ||
                                    validUntilTimeInMilliSeconds > System.currentTimeMillis())
                        ) {
                            featureActive = false
                        }
                    }
                }

                if (!featureActive) {
                    continue
                }

                // show the feature name and until when its active
                activeFeatures.append(
                    "* " + PromotionHelper.getFeatureName(
                        activity,
                        currentFeatureKey
                    )
                )
                // Non-null here, since featureActive can only be true inside the null check above.
                val validUntilTimeInMilliSeconds: Long = feature!!.value
                val endless = feature.enabled && validUntilTimeInMilliSeconds == -1L

                // A finite end date adds the localized valid-until label and the date as
                // day.month.year, formatted in the default locale and time zone. An endless
                // feature gets no suffix.
                if (!endless) {
                    activeFeatures.append(
                        " (${activity.getString(R.string.valid_until)} ${
                            SimpleDateFormat(
                                "dd.MM.yyyy"
                            ).format(validUntilTimeInMilliSeconds)
                        })"
                    )
                }
                activeFeatures.append("\n")
            }

            // A lone dash stands in for the list when no feature passed the first loop.
            if (activeFeatureList.isEmpty()) { // no promo codes active
                activeFeatures.append("-\n")
            }

            activeFeaturesTextView.text = activeFeatures.toString()
            val dialog = RtDialog(activity)
            val submitListener = PromoCodeSubmitListener(promoCodeDialog, activity, promoCodeDialogContent)
            dialog.setPositiveButton(R.string.promocode_submit, submitListener)
            dialog.updateHeader(R.string.settings_promocode)
            dialog.addComponent(promoCodeDialogContent)
            // The RtDialog is stored on promoCodeDialog, which the submit listener also holds,
            // before it is shown.
            promoCodeDialog.rtDialog = dialog
            // Registered before show, so every dismissal runs the pro check.
            dialog.setOnDismissListener(onDismissListener)
            promoCodeDialog.rtDialog?.show()
            // track that the promo code dialog was opened
            ResultsTrackingHelper.getTracker().reportScreenView(activity, "promotion_code")

            // Returning true consumes the click, so the Preference does nothing further.
            return true
        }

        private fun onFitnessVideosClicked(activity: Activity, preference: Preference?): Boolean {
            // Opens a referral link through ACTION_VIEW; which app handles it is left to the
            // system.
            val shopLinkIntent =
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(
                        """https://rbt.example/v1/referral/?key=REFERRAL_KEY_PLACEHOLDER&target=example&target_link=https%3A%2F%2Fwww.youtube.com%2Fexamplechannel&utm_source=results.lite&utm_medium=android&utm_campaign=apps_built_in_links&utm_content=youtube_fitness_channel"""
                    )
                )

            activity.startActivity(shopLinkIntent)

            // Unlike the other handlers this returns false, so the Preference may also run its own
            // click handling after the link opens.
            return false
        }

        @JvmStatic
        public fun injectDradatroPreferences(
            preferenceHolder: DradatroPreferenceHolder,
            preferenceScreen: PreferenceScreen
        ) {

            // findPreference yields null for a key absent from the screen, and the !! reads in
            // initializeDradatroPreferences then throw.
            val application = DradatroBaseApplication.getInstance()
            // Keys come from string resources read through the application instance, so they must
            // match the keys in pref_dradatro.
            preferenceHolder.dradatroFitnessVideos = preferenceScreen
                .findPreference(application.getString(R.string.pref_key_dradatro_fitness_videos))
            preferenceHolder.promoCodePreference = preferenceScreen
                .findPreference(application.getString(R.string.pref_key_promocode))
            preferenceHolder.license = preferenceScreen
                .findPreference(application.getString(R.string.pref_key_license))
            preferenceHolder.shop = preferenceScreen
                .findPreference(application.getString(R.string.pref_key_shop))
            preferenceHolder.about = preferenceScreen
                .findPreference(application.getString(R.string.pref_key_about))
            preferenceHolder.facebook = preferenceScreen
                .findPreference(application.getString(R.string.pref_key_fb))
        }

        // Wraps onPromoCodeClicked so each click on the entry opens a new dialog, letting the user
        // try again after closing one.
        private class DialogRetryListener(
            val activity: Activity,
            val promotionHelper: PromotionHelper,
            val preferenceScreen: PreferenceScreen,
            val holder: DradatroPreferenceHolder
        ) : Preference.OnPreferenceClickListener {
            override fun onPreferenceClick(preference: Preference) =
                onPromoCodeClicked(
                    activity,
                    promotionHelper,
                    preferenceScreen,
                    holder,
                    preference
                )
        }
    }

    /**
     * Plain mutable fields marked JvmField so Java callers use them as fields. Each stays null
     * until injectDradatroPreferences finds its key.
     */
    public open class DradatroPreferenceHolder {
        @JvmField
        var promoCodePreference: Preference? = null
        @JvmField
        var dradatroFitnessVideos: Preference? = null
        @JvmField
        var license: Preference? = null
        @JvmField
        var shop: Preference? = null
        @JvmField
        var about: Preference? = null
        @JvmField
        var facebook: Preference? = null
    }

    override fun onStart() {
        super.onStart()

        // Reported on each onStart, so coming back to this screen from another activity counts as
        // a new view.
        ResultsTrackingHelper
            .getTracker().reportScreenView(requireActivity(), "settings_dradatro")
    }

    override fun initializePreferences() {
        // activity!! throws if the fragment has no activity at this point.
        initializeDradatroPreferences(preferenceHolder, preferenceScreen, activity!!)
    }

    override fun injectPreferences() {
        // The XML must be added first, since the lookups below search the screen it builds.
        addPreferencesFromResource(R.xml.pref_dradatro)
        injectDradatroPreferences(preferenceHolder, preferenceScreen)
    }
}

/*
 * Shows the user profile screen and handles logout from its options menu. onViewCreated fills in
 * the premium section when the user is a gold user, hides the friends row when friends management
 * is off, and registers the fragment with EventBus last. A sticky FriendsLoadedEvent then writes
 * the friend and request counts on the main thread. onDestroyView unregisters the fragment. Logout
 * clears the local user and resets many stored settings, removes the user's connection record, and
 * restarts the app at StartActivity.
 */
package com.dradatro.android.results.settings.preferences

import android.app.Activity
import android.os.Bundle
import android.text.format.DateFormat
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.dradatro.android.appstart.StartActivity
import com.dradatro.android.common.ProjectConfiguration
import com.dradatro.android.content.R
import com.dradatro.android.friends.RtFriends
import com.dradatro.android.friends.model.events.FriendsLoadedEvent
import com.dradatro.android.gold.model.GoldModel
import com.dradatro.android.gold.util.GoldUtils
import com.dradatro.android.results.config.ResultsConfiguration
import com.dradatro.android.results.features.appstarttour.AppStartTourSettings
import com.dradatro.android.results.onerepvideo.AutoDownloadOneRepVideoSettings
import com.dradatro.android.results.purchase.sevendaytrial.SevenDayTrialSettings
import com.dradatro.android.results.settings.ResultsSettings
import com.dradatro.android.results.util.ResultsTrackingHelper
import com.dradatro.android.rtkotlinfunctions.gone
import com.dradatro.android.rtkotlinfunctions.show
import com.dradatro.android.login.model.UserInteractor
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.runBlocking

import java.util.Date

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class UserProfileFragment : BaseUserProfileFragment() {

    /**
     * ButterKnife injects these views from the layout ids; reading one before binding throws,
     * because each is lateinit.
     */
    @BindView(R.id.userProfilePremium) lateinit var premiumContainer: LinearLayout

    @BindView(R.id.userProfilePremiumSubheadline) lateinit var premiumPurchaseInfo: TextView

    @BindView(R.id.userProfileFriends) lateinit var friendsRoot: LinearLayout

    @BindView(R.id.view_user_profile_text_friend_count) lateinit var totalFriends: TextView

    @BindView(R.id.view_user_profile_text_close_friends_requests_count) lateinit var totalNewFriendRequestsCount: TextView

    @BindView(R.id.view_user_profile_linear_friends_request) lateinit var newFriendRequestView: LinearLayout


    override fun getTitle(): String {
        return getString(R.string.settings_me_button_text)
    }

    private fun logoutUser() {
        val userRepo = UserServiceLocator.getUserRepo3()
        // The id is read before the local logout, so the connection removed below belongs to the
        // user who is logging out.
        val userId = userRepo.userId().toString()
        // The local logout of the user model (deletes the device account, deactivates the user).
        if (runCatching { UserInteractor(userRepo).logoutLocalUserOnly(true) }.isSuccess) {
            val resultsSettings = ResultsSettings.getAppSettings()
            // This setting is set to its own defaultValue, while the settings after it use
            // resetToDefault or setToDefaultValue.
            resultsSettings.userProfileState.set(resultsSettings.userProfileState.defaultValue)
            resultsSettings.trainingPlanSetting.setToDefaultValue()
            resultsSettings.workoutSyncState.resetToDefault()
            resultsSettings.exerciseSyncState.resetToDefault()
            resultsSettings.garriVikState.resetToDefault()
            resultsSettings.benchmarkState.resetToDefault()
            resultsSettings.norviVioState.resetToDefault()
            resultsSettings.trialState.resetToDefault()
            resultsSettings.onboardingState.resetToDefault()
            resultsSettings.workoutCreatorSelectedBodyParts.resetToDefault()
            resultsSettings.workoutCreatorState.resetToDefault()
            resultsSettings.assessmentState.resetToDefault()
            resultsSettings.reminderState.resetToDefault()

            // runBlocking holds the calling thread, here the UI thread of the menu handler, until
            // the connection removal finishes.
            runBlocking { UserServiceLocator.userConnectionRepo.removeUserConnection(userId) }

            val sevenDayTrialSettings = SevenDayTrialSettings.getInstance()
            sevenDayTrialSettings.trialStartedAt.resetToDefault()
            sevenDayTrialSettings.trialEndedAt.resetToDefault()
            sevenDayTrialSettings.trialOfferShown.resetToDefault()
            sevenDayTrialSettings.trialReminderShown.resetToDefault()

            val autoDownloadOneRepVideoSettings = AutoDownloadOneRepVideoSettings.getInstance()
            autoDownloadOneRepVideoSettings.setting.resetToDefault()

            val appStartTourSettings = AppStartTourSettings.getInstance()
            appStartTourSettings.welcomeTourShown.resetToDefault()
            appStartTourSettings.achievementSelection.resetToDefault()
            appStartTourSettings.fitnessLevelSelection.resetToDefault()
        }
        val currentActivity: Activity = requireActivity()
        // finishAffinity closes this task's activities before StartActivity is started.
        currentActivity.finishAffinity()
        currentActivity.startActivity(StartActivity.newIntent(currentActivity, true))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_user_profile, menu)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Because the subscription is sticky, the last FriendsLoadedEvent posted is delivered as soon
     * as the fragment registers, so the counts appear even if friends loaded earlier.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: FriendsLoadedEvent) {
        // For example, 5 friends gives "5 " followed by the localized friends string.
        totalFriends.text = "${event.friendsCount} ${getString(R.string.friends)}"
        // With a count of zero or less, the request badge is hidden, so no stale count from an
        // earlier event stays visible.
        if (event.openRequestsCount > 0) {
            totalNewFriendRequestsCount.text = event.openRequestsCount.toString()
            newFriendRequestView.show()
        } else {
            newFriendRequestView.gone()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.menu_user_profile_item_logout) {
            logoutUser()
            requireActivity().finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        ResultsTrackingHelper.getInstance().reportScreenView(requireActivity(), "user_profile")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without this call, onCreateOptionsMenu is not invoked, and the logout item never
        // appears.
        setHasOptionsMenu(true)

        val user = UserServiceLocator.getUserRepo3()
        if (user.isGoldUser()) {
            val subscriptionData = GoldModel.getInstance().subscription.get()
            // Details are shown only for a subscription whose plan name is exactly "gold". A
            // missing subscription or any other plan shows "-".
            if (subscriptionData != null && subscriptionData.planName == "gold") {
                // The text joins the product label, the payment provider text, the valid label and
                // validFrom in the device's date format. validFrom is read as epoch milliseconds
                // through Date(long).
                premiumPurchaseInfo.text = "${resources.getString(R.string.profile_purchase_info_product)} ${subscriptionData.paymentProviderText} " +
                    "${resources.getString(R.string.profile_purchase_info_valid)} " +
                    "${DateFormat.getDateFormat(activity).format(Date(subscriptionData.validFrom))}"
            } else {
                premiumPurchaseInfo.text = "-"
            }

            premiumContainer.show()
            premiumContainer.setOnClickListener {
                // The call names no calling screen or trigger: the gold screen opens without them.
                GoldUtils.startGoldActivity(requireActivity(), null, null)
            }
        } else {
            premiumContainer.gone()
        }

        // The cast throws if the project configuration is not a ResultsConfiguration.
        if (!(ProjectConfiguration.getInstance() as ResultsConfiguration).isFriendsManagementAvailable()) {
            friendsRoot.gone()
        }
        // Registering after the views are set up means a sticky event delivered at once writes
        // into views that are already bound.
        EventBus.getDefault().register(this)
    }

    @OnClick(R.id.userProfileFriends)
    fun showFriendManagement() {
        RtFriends.showFriendsManagement(requireActivity())
    }

    companion object {
        @JvmStatic
        fun newInstance(): UserProfileFragment {
            // The arguments bundle is empty but not null.
            val arguments = Bundle()
            val fragment = UserProfileFragment()
            fragment.arguments = arguments
            return fragment
        }
    }
}

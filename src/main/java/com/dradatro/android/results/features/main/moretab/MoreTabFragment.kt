package com.dradatro.android.results.features.main.moretab

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.dispatch.DelegatingCallback
import com.dradatro.android.accountdeletion.ManageAccountActivityContract
import com.dradatro.android.common.util.permission.PermissionListener
import com.dradatro.android.creatorsclub.api.domain.MembershipType
import com.dradatro.android.deeplinking.engine.AppNavigationProvider
import com.dradatro.android.login.LoginActivity
import com.dradatro.android.login.model.UserInteractor
import com.dradatro.android.notificationsettings.NotificationSettingsActivity
import com.dradatro.android.results.activities.SettingsActivity
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.devsettings.DeveloperSettingsFragment
import com.dradatro.android.results.features.googlefit.GoogleFitHelper
import com.dradatro.android.results.features.main.UserSettingsChangedListener
import com.dradatro.android.results.features.trainingplan.ResetTrainingPlanUtil
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.FragmentMoreTabBinding
import com.dradatro.android.results.resources.DefaultResourceProvider
import com.dradatro.android.results.settings.preferences.VoiceCoachPreferenceFragment
import com.dradatro.android.results.util.createPrivacySettingsIntent
import com.dradatro.android.results.util.permission.ResultsPermissionHelper
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.userprofile.RtUserProfile
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.Item
import kotlinx.coroutines.launch

/**
 * The more tab of the main screen: the user's name, the membership card and the settings that
 * MoreTabPresenter lists. Each setting opens its screen or changes its value from here; pulling
 * down refreshes the membership.
 */
class MoreTabFragment : Fragment(), MoreTabContract.View, PermissionListener {

    lateinit var binding: FragmentMoreTabBinding
        private set

    private val moreTabPresenter: MoreTabContract.Presenter by lazy {
        MoreTabPresenter(MoreTabInteractor(), DefaultResourceProvider(requireContext().applicationContext))
    }

    private val settingsAdapter = GroupieAdapter()

    /**
     * A deleted account has no server session left to end: its user is logged out on this device
     * only (device account and token go) and the login screen opens.
     */
    private val manageAccountLauncher: ActivityResultLauncher<Unit> =
        registerForActivityResult(ManageAccountActivityContract()) { accountDeleted ->
            if (accountDeleted) {
                UserInteractor(UserServiceLocator.getUserRepo3()).logoutLocalUserOnly(true)
                startLoginActivity()
            }
        }

    fun getPresenter(): MoreTabContract.Presenter = moreTabPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMoreTabBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.settingsList.layoutManager = LinearLayoutManager(requireContext())
        binding.settingsList.adapter = settingsAdapter
        binding.swipeRefreshLayout.setOnRefreshListener(DelegatingCallback(this, 7))
        moreTabPresenter.onViewAttached(this)
        moreTabPresenter.observeUserData()
    }

    override fun onResume() {
        super.onResume()
        moreTabPresenter.onResume()
        // A link's step after the switch to this tab is offered to the tab and to its activity.
        AppNavigationProvider.getInstance().tryExecuteStep(this)
        AppNavigationProvider.getInstance().tryExecuteStep(activity)
    }

    override fun onDestroyView() {
        moreTabPresenter.onViewDetached()
        super.onDestroyView()
    }

    override fun onDestroy() {
        moreTabPresenter.destroy()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        ResultsPermissionHelper.getInstance().handlePermissionResult(binding.root, requestCode, false)
    }

    /**
     * Google sign-in's answer to the Fit permission request of googleConnect (GoogleFitHelper.connect asks under 100).
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100) {
            val connected = Locator.googleFitHelper.hasFitPermissions()
            if (connected) {
                Locator.googleFitHelper.onConnectionEstablished(requireActivity())
            }
            moreTabPresenter.setGoogleFitConnected(connected)
        }
    }

    override fun showProgress(show: Boolean, message: String?) {
        binding.swipeRefreshLayout.isRefreshing = show
    }

    override fun showNoInternetError() {
        Toast.makeText(requireContext(), R.string.error_generic_no_network_message, Toast.LENGTH_LONG).show()
    }

    override fun showGenericError() {
        Toast.makeText(requireContext(), R.string.error_generic_message, Toast.LENGTH_LONG).show()
    }

    override fun showSettingsItems(items: List<Item<*>>) {
        settingsAdapter.update(items)
    }

    override fun showPrivacyScreen() {
        startActivity(createPrivacySettingsIntent(requireContext()))
    }

    override fun launchPushNotificationSettings() {
        startActivity(
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName)
        )
    }

    override fun showNotificationsPreferences() {
        startActivity(Intent(requireContext(), NotificationSettingsActivity::class.java))
    }

    override fun showVoiceCoachPreferences() {
        startSettingsScreen(VoiceCoachPreferenceFragment::class.java.name, getString(R.string.settings_voice_coach))
    }

    override fun showManageAccountScreen() {
        manageAccountLauncher.launch(Unit)
    }

    override fun showUserData(user: UserRepo) {
        binding.userName.text = "${user.firstName()} ${user.lastName()}".trim()
    }

    /**
     * Opens the editing of the user's profile, or with [openSettings] the profile's privacy settings.
     */
    override fun openProfile(openSettings: Boolean) {
        if (openSettings) {
            RtUserProfile.openPrivacySelection(requireActivity(), UI_SOURCE)
        } else {
            RtUserProfile.openEditProfile(requireActivity(), uiSource = RtUserProfile.EditProfileUiSource.MORE_TAB)
        }
    }

    override fun startLoginActivity() {
        LoginActivity.start(requireContext(), true)
    }

    override fun googleConnect() {
        Locator.googleFitHelper.connect(this, object : GoogleFitHelper.Callback {
            override fun onSuccess() {
                moreTabPresenter.setGoogleFitConnected(true)
            }

            override fun onFailure() {
                moreTabPresenter.setGoogleFitConnected(false)
            }
        })
    }

    override fun googleDisconnect() {
        Locator.googleFitHelper.updateConnection(0L, false)
        moreTabPresenter.setGoogleFitConnected(false)
    }

    override fun notifyPlanSettingsChanged() {
        (activity as? UserSettingsChangedListener)?.onUserSettingsChanged()
    }

    /**
     * Both confirmations of ResetTrainingPlanUtil must be given before the plan settings count as changed.
     */
    override fun triggerResetTrainingPlan() {
        viewLifecycleOwner.lifecycleScope.launch {
            if (ResetTrainingPlanUtil.resetWithDialogs(requireContext())) {
                moreTabPresenter.onPlanSettingsChanged()
            }
        }
    }

    override fun showDeveloperSettings() {
        startSettingsScreen(DeveloperSettingsFragment::class.java.name, getString(R.string.developer_options))
    }

    /**
     * Saving progress pictures to the gallery needs the storage permission (id 101 of the permission helper).
     */
    override fun handleGarriVikSaveToGallery(enabled: Boolean) {
        val permissionHelper = ResultsPermissionHelper.getInstance()
        if (enabled && !permissionHelper.hasPermission(STORAGE_PERMISSION_ID, requireContext())) {
            permissionHelper.requestPermission(STORAGE_PERMISSION_ID, this)
        }
    }

    override fun showStorageLocationChangeError() {
        Toast.makeText(requireContext(), R.string.error_generic_message, Toast.LENGTH_LONG).show()
    }

    override fun setCreatorsClubSectionVisibility(visible: Boolean, membershipType: MembershipType) {
        binding.membershipView.isVisible = visible && membershipType != MembershipType.NO_MEMBERSHIP
    }

    override fun onPermissionGranted(requestCode: Int) {
    }

    /**
     * Without the storage permission the pictures cannot be saved to the gallery, so the switch goes back off.
     */
    override fun onPermissionDenied(requestCode: Int) {
        if (requestCode == STORAGE_PERMISSION_ID) {
            moreTabPresenter.setSaveGarriVikToGallery(false)
        }
    }

    private fun startSettingsScreen(fragmentClassName: String, title: String) {
        startActivity(
            Intent(requireContext(), SettingsActivity::class.java)
                .putExtra("showFragment", fragmentClassName)
                .putExtra("title", title)
        )
    }

    private companion object {
        const val UI_SOURCE = "more_tab"
        const val STORAGE_PERMISSION_ID = 101
    }
}

/*
 * Shows a screen where the user chooses between a public and a private profile. onCreate merges
 * every user action into one InputEvent flow and hands it to the view model: clicks on the two
 * option views, plus three shared flows fed by the error retry button, the confirmation dialog and
 * the settings button. Two collectors then render what comes back. uiState decides which of the
 * content, error and loading layouts is visible and sets the activity result. uiEvents shows
 * snackbars or dialogs, or opens the privacy settings. Content is fetched again on each onStart.
 */
package com.dradatro.android.userprofile.features.privacy.ui

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.newrelic.agent.android.instrumentation.Instrumented
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.dialog.RtDialog
import com.dradatro.android.ui.components.dialog.RtDialogOnClickListener
import com.dradatro.android.ui.components.emptystate.RtEmptyStateView
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.userprofile.config.ConfigProvider
import com.dradatro.android.userprofile.databinding.ActivityUserProfilePrivacySelectionBinding
import com.dradatro.android.userprofile.features.privacy.presentation.InputEvent
import com.dradatro.android.userprofile.features.privacy.presentation.UiEvent
import com.dradatro.android.userprofile.features.privacy.presentation.UserProfilePrivacyScreenState
import com.dradatro.android.userprofile.features.privacy.presentation.UserProfilePrivacySelectionViewModel
import com.dradatro.android.userprofile.features.privacy.tracking.PrivacyTrackerImpl
import com.dradatro.android.userprofile.features.privacy.usecase.FetchProfilePrivacyUseCase
import com.dradatro.android.userprofile.features.privacy.usecase.UpdateProfilePrivacyUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

@Instrumented
class UserProfilePrivacySelectionActivity : AppCompatActivity() {

    private lateinit var viewBinding: ActivityUserProfilePrivacySelectionBinding
    /**
     * Created in onCreate from the activity's resources, so it must not be used before onCreate
     * runs.
     */
    private lateinit var stringResourceExtraFormatter: StringResourceExtraFormatter

    /**
     * These have no replay and no extra buffer. An emit with no active collector returns at once
     * and the event is dropped. An emit with a collector suspends until that collector takes the
     * event.
     */
    private val retryEvents = MutableSharedFlow<InputEvent>()
    private val confirmationEvents = MutableSharedFlow<InputEvent>()
    private val openSettingsEvents = MutableSharedFlow<InputEvent>()

    /**
     * The factory lambda runs only on first access to viewModel, here at setInputEventFlow in
     * onCreate. It reads the intent and the current user's guid at that moment.
     */
    private val viewModel by viewModels<UserProfilePrivacySelectionViewModel> {
        GenericViewModelFactory(UserProfilePrivacySelectionViewModel::class.java) {
            val userGuid = UserServiceLocator.getUserRepo3().guid.invoke()
            val fetchProfilePrivacyUseCase = FetchProfilePrivacyUseCase(userGuid)
            val updateProfilePrivacyUseCase = UpdateProfilePrivacyUseCase(userGuid)
            // Throws IllegalArgumentException if the launching intent has no source-tracking
            // extra, so callers must always supply EXTRA_UI_SOURCE_TRACKING.
            val sourceTracking = requireNotNull(intent.getStringExtra(EXTRA_UI_SOURCE_TRACKING))
            val privacyTracker = PrivacyTrackerImpl(this, sourceTracking)

            UserProfilePrivacySelectionViewModel(fetchProfilePrivacyUseCase, updateProfilePrivacyUseCase, privacyTracker)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflatedView = layoutInflater.inflate(R.layout.activity_user_profile_privacy_selection, null, false)
        viewBinding = ActivityUserProfilePrivacySelectionBinding.bind(inflatedView)
        setContentView(viewBinding.root)
        stringResourceExtraFormatter = StringResourceExtraFormatter(resources)

        setSupportActionBar(viewBinding.toolbar)

        viewBinding.openAllPrivacySettingsButton.setOnClickListener { launchOpenPrivacySettings() }

        // Both option views feed one flow. Each click becomes PrivacyOptionSelection carrying the
        // clicked item's id, which is how the view model tells public from private.
        val buttonClicks = merge(
            viewBinding.profilePrivacySettingOptionPublic.clicks(),
            viewBinding.profilePrivacySettingOptionPrivate.clicks(),
        ).map {
            InputEvent.PrivacyOptionSelection(it.id)
        }

        // Input from all four sources reaches the view model through this single flow, in the
        // order the events arrive.
        viewModel.setInputEventFlow(
            merge(buttonClicks, retryEvents, confirmationEvents, openSettingsEvents)
        )

        // launchWhenCreated keeps collecting while the activity is stopped, and suspends only
        // below CREATED.
        lifecycleScope.launchWhenCreated {
            viewModel.uiState.collect { state ->
                val isSuccess = state is UserProfilePrivacyScreenState.Success
                viewBinding.profilePrivacyContentLayout.isVisible = isSuccess

                val isError = state is UserProfilePrivacyScreenState.Error
                viewBinding.errorStateView.isVisible = isError

                val isLoading = state is UserProfilePrivacyScreenState.Loading
                viewBinding.loadingStateLayout.isVisible = isLoading

                // Exactly one branch runs per state. A state that is none of the three leaves all
                // three layouts hidden.
                when {
                    isLoading -> viewBinding.privacySelectionProgressIndicator.animate()
                    isError -> {
                        // The type check was stored in a Boolean, so the compiler cannot
                        // smart-cast here and an explicit cast is needed.
                        state as UserProfilePrivacyScreenState.Error

                        viewBinding.errorStateView.run {
                            setTitleVisibility(false)
                            mainMessage = stringResourceExtraFormatter.formatMessages(state.messageResourceIds)
                            iconDrawable = ContextCompat.getDrawable(this@UserProfilePrivacySelectionActivity, state.ctaIconResourceId)
                            ctaButtonText = getString(state.ctaLabelResourceId)
                            // A new listener is set on every Error state. Tapping the
                            // call-to-action sends Retry through retryEvents to the view model.
                            setOnCtaButtonClickListener(object : RtEmptyStateView.OnCtaButtonClickListener {
                                override fun onCtaButtonClicked() {
                                    lifecycleScope.launchWhenCreated {
                                        retryEvents.emit(InputEvent.Retry)
                                    }
                                }
                            })
                        }
                    }
                    isSuccess -> {
                        state as UserProfilePrivacyScreenState.Success
                        // A null option leaves that view showing its previous state.
                        state.optionPublic?.let {
                            viewBinding.profilePrivacySettingOptionPublic.setState(it)
                        }
                        state.optionPrivate?.let {
                            viewBinding.profilePrivacySettingOptionPrivate.setState(it)
                        }
                        // The result is overwritten on every Success, so the caller gets the last
                        // success's value. If no Success state is ever reached, the default
                        // canceled result stands.
                        setResult(
                            RESULT_OK,
                            Intent().putExtra(RESULT_EXTRA_PRIVACY_IS_PUBLIC, state.activityResultIsProfilePublic)
                        )
                    }
                }
            }
        }

        lifecycleScope.launchWhenCreated {
            viewModel.uiEvents.collect { event ->
                when (event) {
                    is UiEvent.TemporaryLocalError -> {
                        Snackbar
                            .make(
                                viewBinding.root,
                                stringResourceExtraFormatter.formatMessages(event.messageResourceIds),
                                Snackbar.LENGTH_LONG
                            )
                            .show()
                    }
                    is UiEvent.ConfirmationDialog -> {
                        // A new dialog is built for each ConfirmationDialog event. Only the
                        // positive button produces input for the view model.
                        val rtDialog = RtDialog(this@UserProfilePrivacySelectionActivity).also {
                            val title = getString(event.titleResId)
                            val message = getString(event.messageResId)
                            it.showAlert(title, message)
                            it.setPositiveButton(
                                event.ctaResId,
                                object : RtDialogOnClickListener {
                                    override fun onDialogClick(dialog: RtDialog) {
                                        // The confirmation is emitted once the activity is
                                        // resumed, so it cannot reach the view model while the
                                        // screen is paused.
                                        lifecycleScope.launchWhenResumed {
                                            confirmationEvents.emit(InputEvent.SetProfileToPublicConfirmation)
                                        }
                                    }
                                }
                            )
                            // Cancelling sends no event, so the view model gets no input when the
                            // user declines.
                            it.setNegativeButton(event.cancelTextResId, null, null, null)
                        }
                        rtDialog.show()
                    }

                    UiEvent.OpenAllPrivacySettings -> {
                        ConfigProvider.requireConfig(application).openPrivacySettings(this@UserProfilePrivacySelectionActivity)
                    }
                    // The event type allows null, and null events are ignored.
                    null -> {}
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up arrow closes the screen, returning whatever result the last Success set.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the screen reloads after returning from the privacy settings
        // opened by OpenAllPrivacySettings.
        viewModel.fetchContent()
    }

    /**
     * The settings button routes through the view model instead of opening settings directly. The
     * request is deferred until the activity is resumed.
     */
    internal fun launchOpenPrivacySettings() {
        lifecycleScope.launchWhenResumed {
            openSettingsEvents.emit(InputEvent.OpenAllPrivacySettings)
        }
    }

    companion object {
        /**
         * Callers put the tracking source under the first key. They read a Boolean under the
         * second key from the RESULT_OK data, true meaning the profile is public.
         */
        const val EXTRA_UI_SOURCE_TRACKING = "extra_ui_source_tracking"
        const val RESULT_EXTRA_PRIVACY_IS_PUBLIC = "privacyIsPublic"
    }
}

/*
 * Builds and drives the More tab's settings list and handles logout, presenting through the view
 * supplied by the base presenter. Two switch states, save-to-gallery and Google Fit, are cached in
 * fields seeded from the interactor at construction. Every change to a switch, a plan setting or a
 * resume goes through refreshSettingsItems, which rebuilds the whole item list off the main thread
 * and hands it to the view. Logout is an Rx chain that runs server logout, notification cleanup
 * and settings reset in strict order. destroy tears down both the Rx subscriptions and the
 * coroutines launched on the presenter's own scope.
 */
package com.dradatro.android.results.features.main.moretab

import com.dradatro.android.creatorsclub.config.MembershipConfig
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.config.TrainingMembershipConfig
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.featureflags.Features
import com.dradatro.android.results.features.main.moretab.sections.items.DividerListItem
import com.dradatro.android.results.features.main.moretab.sections.items.IconListItem
import com.dradatro.android.results.features.main.moretab.sections.items.SwitchListItem
import com.dradatro.android.results.features.main.moretab.sections.items.videodownloadlocation.VideoDownloadLocationItem
import com.dradatro.android.results.features.navigation.ResultsNavigationItem
import com.dradatro.android.results.features.trainingplan.notifications.usecases.RemovePendingTrainingPlanNotificationsUseCase
import com.dradatro.android.results.features.videoplayer.VideoCacheFolderManager
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.mainscreen.ChangeTabEvent
import com.dradatro.android.results.resources.ResourceProvider
import com.dradatro.android.results.settings.ResultsSettings
import com.xwray.groupie.Item
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.rx2.rxCompletable
import org.greenrobot.eventbus.EventBus

/**
 * Depends on collaborators from Locator as well as the constructor, so Locator must be set up
 * before this presenter is created.
 */
internal class MoreTabPresenter(
    private val interactor: MoreTabContract.Interactor,
    private val resourceProvider: ResourceProvider
) : MoreTabContract.Presenter() {
    private val videoCacheFolderManager: VideoCacheFolderManager =
        Locator.videoCacheFolderManager
    private val removePendingNotificationsUseCase: RemovePendingTrainingPlanNotificationsUseCase =
        Locator.trainingPlanLocator.removeNotificationsUseCase
    /**
     * Logout results are observed on the Android main thread so the view callbacks in subscribeBy
     * touch the UI on that thread.
     */
    private val scheduler: Scheduler = AndroidSchedulers.mainThread()
    private val membershipConfig: MembershipConfig = TrainingMembershipConfig

    /**
     * Cached switch state shown by the progress item; it is read once here and afterwards changed
     * only by the setters and change handlers below, not reloaded on resume.
     */
    private var saveGarriVikToGallery: Boolean = interactor.isProgressPicSaveToGallery()
    /**
     * Seeded from the coaching flag; onGoogleFitChanged can move it away from that stored flag
     * until setGoogleFitConnected writes it back.
     */
    private var googleFitConnected: Boolean = interactor.isCoachingEnabled()

    private val ioDispatcher: CoroutineDispatcher = RtDispatchers.io

    private val disposables = CompositeDisposable()

    /**
     * The parent Job of scope; destroy cancels only its children, so the Job itself stays active
     * and scope could still launch new work.
     */
    private val job = Job()
    private val scope = CoroutineScope(RtDispatchers.main + job)

    /**
     * Rebuilds the list on every resume so values changed on other screens, such as voice coach or
     * warm-up, are shown fresh.
     */
    override fun onResume() {
        refreshSettingsItems()
    }

    override fun observeUserData() {
        // Shows the user first, then rebuilds the settings items, both on the view-bound scope.
        viewScope.launch {
            view.showUserData(interactor.getUser())
            refreshSettingsItems()
        }
        scope.launch {
            // distinctUntilChanged drops repeated equal membership lists, so the section
            // visibility is only recomputed when the list changes; isLoggedIn is read again at
            // each such emission.
            interactor.getMembershipTypes().distinctUntilChanged().collect {
                view.setCreatorsClubSectionVisibility(membershipConfig.isLoggedIn(), it)
            }
        }
    }

    override fun logout() {
        // Fails fast when offline so no progress is shown and nothing is cleared locally.
        if (!interactor.isOnline()) {
            view.showNoInternetError()
            return
        }
        // Logout work runs on the Rx io scheduler, and progress is shown when the chain is
        // subscribed.
        val logoutObservable = interactor.logoutUser()
            .subscribeOn(Schedulers.io())
            .observeOn(scheduler)
            .doOnSubscribe {
                view.showProgress(true, null)
            }
        // andThen keeps the order: pending notifications are removed only after logout succeeds,
        // and settings are reset only after that; a failure in any step skips the rest and reaches
        // onError.
        val disposable = logoutObservable
            .andThen(rxCompletable(ioDispatcher) {
                removePendingNotificationsUseCase.removePendingNotifications()
            })
            .andThen(rxCompletable(ioDispatcher) { interactor.resetSettings() })
            .subscribeBy(
                onError = {
                    view.showProgress(false, null)
                    view.showGenericError()
                },
                onComplete = {
                    view.startLoginActivity()
                }
            )
        // Kept in disposables so destroy can drop the chain if the screen goes away mid-logout.
        disposables += disposable
    }

    override fun onQuitPlanClicked() {
        view.triggerResetTrainingPlan()
    }

    /**
     * Persists the choice through the interactor, unlike onSaveGarriVikToGalleryChanged, which
     * only updates the field and the view.
     */
    override fun setSaveGarriVikToGallery(save: Boolean) {
        interactor.setProgressPicSaveToGallery(save)
        saveGarriVikToGallery = save
        refreshSettingsItems()
    }

    /**
     * Writes the coaching flag, so a later onGoogleFitChanged compares against this new value.
     */
    override fun setGoogleFitConnected(connected: Boolean) {
        interactor.setCoachingEnabled(connected)
        googleFitConnected = connected
        refreshSettingsItems()
    }

    override fun onPlanSettingsChanged() {
        // Posts to the default EventBus so whichever subscriber handles ChangeTabEvent switches to
        // the PLAN tab.
        EventBus.getDefault().post(ChangeTabEvent(ResultsNavigationItem.PLAN))
        view.notifyPlanSettingsChanged()
        // Rebuilt because the reset-plan item depends on whether a training plan is still active.
        refreshSettingsItems()
    }

    override fun onConfirmLogout(positive: Boolean) {
        if (positive) {
            logout()
        }
    }

    /**
     * Clears subscriptions without disposing the container and cancels child coroutines before the
     * base presenter cleans up.
     */
    override fun destroy() {
        disposables.clear()
        job.children.forEach { it.cancel() }
        super.destroy()
    }

    /**
     * Called from the Google Fit switch; it stores the new state but does not persist it or
     * rebuild the list.
     */
    private fun onGoogleFitChanged(enabled: Boolean) {
        googleFitConnected = enabled

        // Only connect or disconnect when the switch differs from the stored coaching state
        val enabledForCoaching = interactor.isCoachingEnabled()
        // Example: switch turned on while coaching is stored as off calls googleConnect; turned
        // off while stored on calls googleDisconnect; matching values do nothing.
        if (enabled && !enabledForCoaching)
            view.googleConnect()
        else if (!enabled && enabledForCoaching)
            view.googleDisconnect()
    }

    /**
     * Refreshes before notifying the view so the switch reflects the new value even while the view
     * handles saving.
     */
    private fun onSaveGarriVikToGalleryChanged(saveGarriVikToGallery: Boolean) {
        this.saveGarriVikToGallery = saveGarriVikToGallery
        refreshSettingsItems()
        view.handleGarriVikSaveToGallery(saveGarriVikToGallery)
    }

    /**
     * generateSettingsItems runs on the io dispatcher because it reads settings and storage; the
     * result is shown back on viewScope.
     */
    private fun refreshSettingsItems() {
        viewScope.launch {
            view.showSettingsItems(withContext(ioDispatcher) {
                generateSettingsItems()
            })
        }
    }

    /**
     * Each item is followed by a divider. Six items always appear, giving 12 entries; account
     * deletion, SD card, Play Services, an active plan and a debug build each add two more, so the
     * list ranges from 12 to 22 entries.
     */
    private suspend fun generateSettingsItems(): List<Item<*>> {
        return mutableListOf<Item<*>>().apply {
            add(
                IconListItem(
                    title = "edit_profile",
                    iconRes = R.drawable.bust_pencil_32,
                    titleRes = R.string.user_profile_overview_edit,
                    onClick = {
                        view.openProfile(false)
                    }
                )
            )
            add(DividerListItem())

            // Feature flag is read on every rebuild, so a change to it shows up on the next
            // refresh.
            if (Features.accountDeletionEnabled.value) {
                add(
                    IconListItem(
                        title = "manage_account",
                        iconRes = R.drawable.bust_32,
                        titleRes = R.string.account_deletion_setting_title,
                        onClick = {
                            view.showManageAccountScreen()
                        }
                    )
                )
                add(DividerListItem())
            }

            val voiceCoachEnabled = interactor.isVoiceFeedbackEnabled()
            // Summary text reflects the stored voice feedback flag at build time only.
            val voiceCoachSummary = if (voiceCoachEnabled)
                resourceProvider.getString(R.string.settings_voice_coach_enabled)
            else
                resourceProvider.getString(R.string.settings_voice_coach_disabled)

            add(
                IconListItem(
                    title = "voice_coach",
                    iconRes = R.drawable.speach_32,
                    titleRes = R.string.settings_voice_coach,
                    description = voiceCoachSummary,
                    onClick = {
                        view.showVoiceCoachPreferences()
                    }
                )
            )
            add(DividerListItem())

            val warmUpEnabled = interactor.isWarmupEnabled()
            val warmUpSummary = resourceProvider.getString(R.string.settings_enable_warm_up_summary)

            // Toggling writes straight to app settings without a refresh; the next rebuild reads
            // it back through isWarmupEnabled.
            add(
                SwitchListItem(
                    Key = "warmup",
                    iconRes = R.drawable.stretching_32,
                    titleRes = R.string.settings_enable_warm_up_title,
                    description = warmUpSummary,
                    checked = warmUpEnabled,
                    onChecked = {
                        ResultsSettings.getAppSettings().warmupEnabled.set(it)
                    }
                )
            )
            add(DividerListItem())

            // Download location choice is offered only when the storage manager reports an SD
            // card.
            if (Locator.storageManager.hasSdCard()) {
                add(VideoDownloadLocationItem(videoCacheFolderManager))
                add(DividerListItem())
            }

            // Uses the cached field rather than reading the interactor, so it shows the latest
            // in-memory choice.
            add(
                SwitchListItem(
                    Key = "progress",
                    iconRes = R.drawable.download_32,
                    titleRes = R.string.settings_progress_pics_save_to_gallery,
                    checked = saveGarriVikToGallery,
                    onChecked = this@MoreTabPresenter::onSaveGarriVikToGalleryChanged
                )
            )
            add(DividerListItem())

            add(
                IconListItem(
                    title = "notifications",
                    iconRes = R.drawable.bell_32,
                    titleRes = R.string.settings_notifications,
                    onClick = {
                        view.showNotificationsPreferences()
                    }
                )
            )
            add(DividerListItem())

            add(
                IconListItem(
                    title = "privacy",
                    iconRes = R.drawable.keys_32,
                    titleRes = R.string.privacy_title,
                    onClick = {
                        view.showPrivacyScreen()
                    }
                )
            )
            add(DividerListItem())

            // Google Fit switch appears only when Play Services are available; its checked state
            // comes from the cached field.
            if (interactor.isPlayServicesAvailable()) {
                add(
                    SwitchListItem(
                        Key = "google_fit",
                        iconRes = R.drawable.heart_32,
                        titleRes = R.string.google_fit,
                        checked = googleFitConnected,
                        onChecked = this@MoreTabPresenter::onGoogleFitChanged
                    )
                )
                add(DividerListItem())
            }

            // Reset item is tied to an active training plan, which is why onPlanSettingsChanged
            // rebuilds the list.
            if (interactor.hasActiveTrainingPlan()) {
                add(
                    IconListItem(
                        title = "reset_plan",
                        iconRes = R.drawable.cross_32,
                        titleRes = R.string.settings_reset_training_plan,
                        onClick = this@MoreTabPresenter::onQuitPlanClicked
                    )
                )
                add(DividerListItem())
            }

            // Developer options are listed only when the interactor reports a debug build.
            if (interactor.isDebugBuild()) {
                add(
                    IconListItem(
                        title = "developer_options",
                        iconRes = R.drawable.gear_32,
                        titleRes = R.string.developer_options,
                        onClick = {
                            view.showDeveloperSettings()
                        }
                    )
                )
                add(DividerListItem())
            }
        }
    }
}

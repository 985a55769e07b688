/*
 * Builds a developer screen that shows training plan, content sync, regression exercise, global
 * event and marketing consent data, and offers switches and buttons that change settings, start
 * syncs and insert or reset plan data. onViewCreated wires all of it: an Rx stream fills the
 * training plan text, a flow fills the sync state text, and coroutines load events and consents
 * and run the plan use cases. The Rx subscription is stored in a field and disposed in
 * onDestroyView. The sync state collection ends with the view, the other coroutines follow the
 * fragment's lifecycleScope, and launchSyncAll runs in GlobalScope, so it outlives the screen.
 */
package com.dradatro.android.results.features.devsettings

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.dradatro.android.deeplinking.engine.AppNavigationProvider
import com.dradatro.android.globalevents.RtGlobalEvents
import com.dradatro.android.globalevents.ui.RtLatteEventActivity
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.kotlinfunctions.viewBinding
import com.dradatro.android.latte.ui.BackNavigationIcon
import com.dradatro.android.network.users.consent.RtNetworkConsents
import com.dradatro.android.results.ResultsApplication
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.exercisev2.RegressionExercisesRepoImpl
import com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.usecase.LatteTrainingPlanInsertYogaPlanUseCase
import com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.usecase.LatteTrainingPlansResetData
import com.dradatro.android.results.features.trainingplan.data.TrainingPlanState
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingPlanStatus
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingWeek
import com.dradatro.android.results.features.trainingplan.obretro.TrainingPlanModel
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.FragmentDeveloperSettingsBinding
import com.dradatro.android.results.settings.AppSettings
import com.dradatro.android.results.settings.ResultsSettings
import com.dradatro.android.ui.components.slidingcards.SlidingCardItem
import com.dradatro.android.ui.components.slidingcards.SlidingCardsData
import com.dradatro.android.user2.UserServiceLocator
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Fragment that inflates fragment_developer_settings and also acts as a CompoundButton listener;
 * its visible texts are built from string literals and values, hence the SetTextI18n suppression.
 */
@SuppressLint("SetTextI18n", "ApplySharedPref")
class DeveloperSettingsFragment : Fragment(R.layout.fragment_developer_settings),
    CompoundButton.OnCheckedChangeListener {

    /**
     * Null until onViewCreated subscribes; disposing it in onDestroyView stops the callback from
     * writing to the binding once the view is gone.
     */
    private var subscription: Disposable? = null
    /**
     * Bound to the fragment's view, so it is only usable between onViewCreated and onDestroyView.
     */
    private val binding by viewBinding(FragmentDeveloperSettingsBinding::bind)

    private val appSettings: AppSettings = ResultsSettings.getAppSettings()

    internal val regressionExercisesRepo = RegressionExercisesRepoImpl()

    /**
     * Starts three child coroutines that run concurrently under one GlobalScope parent; because
     * they share that parent, an exception in one cancels the other two.
     */
    @OptIn(DelicateCoroutinesApi::class)
    fun launchSyncAll() {
        GlobalScope.launch {
            launch {
                val sync = Locator.contentSync
                // Clears both the exercises and the workouts, so the next sync(true) starts again
                // from nothing.
                sync.resetSync(exercises = true, workouts = true)
                sync.sync(true)
            }
            launch {
                val sync = Locator.workoutListSync
                val syncStore = sync.serviceProcessor.syncStore
                val userRepo = sync.user
                // All three store calls use the same user id string and finish in order before
                // sync() in this child, so sync() starts with last sync time 0, the timestamp
                // reset and no token.
                syncStore.setLastSyncTime(0L, userRepo.id.invoke().toString())
                syncStore.resetTimestamp(userRepo.id.invoke().toString())
                syncStore.setSyncToken(userRepo.id.invoke().toString(), null)
                sync.sync()
            }
            launch {
                Locator.personalizedWorkoutListFetch.force(true)
            }
        }
    }

    /**
     * Reads only the keys of the "swapped_exercises" preferences; for keys squat and lunge the
     * text becomes "Regression exercise chosen for:\nsquat, lunge", and with no keys the list part
     * is "None".
     */
    internal fun updateRegressionText(view: TextView) {
        val swappedExercises = requireContext().getSharedPreferences(
            "swapped_exercises", Context.MODE_PRIVATE
        ).all.keys.joinToString()
        view.text = "Regression exercise chosen for:\n${swappedExercises.ifEmpty { "None" }}"
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // A null buttonView gives a null id, which matches no branch, so nothing is written.
        when (buttonView?.id) {
            R.id.fragmentDeveloperSettingsSpeedyWorkouts -> appSettings.speedyWorkouts.set(isChecked)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        subscription?.dispose()
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Window background
        activity?.window?.setBackgroundDrawable(
            ColorDrawable(requireContext().getColor(com.dradatro.android.zendesk.R.color.winter_wonderland))
        )

        // Feature switches
        val speedySwitch = binding.fragmentDeveloperSettingsSpeedyWorkouts
        // Set before the listener is attached further down, so this initial value is not written
        // back to the settings.
        speedySwitch.isChecked = appSettings.speedyWorkouts.get()

        AppNavigationProvider.getInstance().tryExecuteStep(activity)

        // Training Plan
        subscription = Observables.combineLatest(
            TrainingPlanModel.trainingPlanModel.observeTrainingPlanStatus(),
            TrainingPlanModel.trainingPlanModel.getLatestTrainingWeekForCurrentStatus()
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { (trainingPlanStatusOpt, trainingWeekOpt) ->
                val trainingPlanStatus: TrainingPlanStatus.Row? = trainingPlanStatusOpt.toNullable()
                // combineLatest emits only after both the status and the week sources have
                // emitted, then again on each change; the work is subscribed on io and the views
                // are updated on the main thread.
                val trainingWeek: TrainingWeek.Row? = trainingWeekOpt.toNullable()

                // The else branch is reached only when the status is non-null with state ACTIVE
                // and a week exists; a null status makes state null, which differs from "ACTIVE"
                // and hides the jump buttons and day text.
                if (trainingPlanStatus?.state != TrainingPlanState.ACTIVE.toString() || trainingWeek == null) {
                    binding.fragmentDeveloperTpInfoText.text = "No active Training Plan"
                    binding.fragmentDeveloperSettingsJumpToDayButton.visibility = View.GONE
                    binding.fragmentDeveloperSettingsJumpToWeekButton.visibility = View.GONE
                    binding.fragmentDeveloperSettingsDayText.visibility = View.GONE
                } else {
                    // Example output: "plan-1\nweek=3\nlevel=2\ncompleted=...\nplanned=...", one
                    // field per line after the plan id.
                    binding.fragmentDeveloperTpInfoText.text =
                        "${trainingPlanStatus.trainingPlanId}\nweek=${trainingWeek.week}\nlevel=${trainingWeek.level}\ncompleted=${trainingWeek.completedDays}\nplanned=${trainingWeek.plannedDays}"
                    binding.fragmentDeveloperSettingsJumpToDayButton.visibility = View.VISIBLE
                    binding.fragmentDeveloperSettingsJumpToWeekButton.visibility = View.VISIBLE
                    binding.fragmentDeveloperSettingsDayText.visibility = View.VISIBLE
                }
            }

        // Inside this block every binding view is reached through the receiver, and this@with
        // below refers to the binding itself.
        with(binding) {
            // Feature switches
            fragmentDeveloperSettingsSpeedyWorkouts.setOnCheckedChangeListener { _, isChecked ->
                ResultsSettings.getAppSettings().speedyWorkouts.set(isChecked)
            }

            // Training Plan debug elements
            fragmentDeveloperSettingsNorviVio.setOnClickListener {
            }
            fragmentDeveloperSettingsJumpToWeekButton.setOnClickListener {
            }
            fragmentDeveloperSettingsShowTpInfoScreen.setOnClickListener {
            }
            fragmentDeveloperSettingsRemoteConfig.setOnClickListener {
            }
            fragmentDeveloperSettingsJumpToDayButton.setOnClickListener {
            }

            // Sync status
            fragmentDeveloperSettingsCmsSyncNow.setOnClickListener {
                // Returns at once; the sync work continues in GlobalScope even if the screen is
                // left.
                launchSyncAll()
            }
            // Collected in the view lifecycle's scope, so it stops when the fragment's view is destroyed.
            Locator.contentSync.state.onEach {
                fragmentDeveloperSettingsCmsSyncState.text = "Sync State: $it"
            }.launchIn(viewLifecycleOwner.lifecycleScope)
            fragmentDeveloperSettingsCmsSyncReset.setOnClickListener {
            }

            // Regression exercise section
            updateRegressionText(fragmentDeveloperSettingsRegressionExercises)
            addRegressionExercise.setOnClickListener {
            }
            // reset() suspends, so the text is rebuilt only after the preferences have been
            // cleared.
            removeRegressionExercise.setOnClickListener {
                lifecycleScope.launch {
                    regressionExercisesRepo.reset() // <-- Reset regression exercises
                    updateRegressionText(fragmentDeveloperSettingsRegressionExercises)
                }
            }

            fragmentDeveloperSettingsFeatureFlag.setOnClickListener {
            }

            // Logging section
            val logFileManager = LogFileManager(requireActivity())

            fragmentDeveloperSettingsExportLogs.setOnClickListener {
                // Uses the manager built with the hosting activity before this listener was set.
                logFileManager.exportLogs()
            }

            val levelsEnabled = ResultsSettings.getAppSettings().fileLoggingEnabled.get()
            // Applied before the listener is attached, so restoring the stored value does not
            // trigger setFileLogging.
            fragmentDeveloperSettingsEnableFileLogging.isChecked = levelsEnabled
            fragmentDeveloperSettingsEnableFileLogging.setOnCheckedChangeListener { _, isChecked ->
                lifecycleScope.launch {
                    // Runs in a coroutine because setFileLogging suspends; the switch callback
                    // itself returns immediately.
                    setFileLogging(isChecked)
                }
            }

            fragmentDeveloperSettingsLatteGetVersion.text =
                "Latte Core: 6.2.0-soloader\nLatte Core Spec: 5\nEvents Core: 4.2.0"

            // The Latte wrapper is made visible and its demo views set up only in debug mode.
            if (ResultsApplication.getInstance().latteConfig.isDebugMode()) {
                fragmentDeveloperSettingsLatteWrapper.visibility = View.VISIBLE

                fragmentDeveloperSettingsLatteDemo.setOnClickListener {
                }

                fragmentDeveloperSettingsLatteView.setContent { }
            }

            fragmentDeveloperSettingsInsertYogaPlan.setOnClickListener {
                lifecycleScope.launch {
                    insertYogaPlan()
                }
            }
            fragmentDeveloperSettingsResetLatteTrainingPlans.setOnClickListener {
                lifecycleScope.launch {
                    resetLatteTrainingPlans()
                }
            }

            // Events are loaded first; the card click listener and both consent listeners are
            // attached only after loading succeeds or fails, so before that those taps have no
            // handler from here.
            lifecycleScope.launch {
                // list with default layout
                var cards: List<SlidingCardItem<Long>> = emptyList()
                // Any failure, such as a failed getEvents call or an event with no images,
                // replaces the whole list with one error card instead of a partial list.
                runCatching {
                    cards = RtGlobalEvents
                        .getEvents()
                        .sortedBy {
                            // sortedBy is stable and indexOf gives -1 for a type missing from
                            // eventTypes, so such events come before all listed types, keeping
                            // their original order.
                            eventTypes.indexOf(it.type)
                        }
                        .map { card ->
                            val imageBuilder = ImageBuilder.create(requireContext())
                            // first() throws on an empty images list, which sends the whole load
                            // to onFailure.
                            imageBuilder.url = card.images.first()
                            SlidingCardItem(
                                value = card.eventId,
                                title = card.name,
                                subtitle = "Type: ${card.type}\nID: ${card.eventId}\n${card.description}",
                                imageBuilder = imageBuilder
                            )
                        }
                }.onFailure { e ->
                    cards = listOf(
                        SlidingCardItem(
                            value = 1L,
                            iconRes = R.drawable.ic_ghost_bad,
                            title = null,
                            subtitle = "Error loading GET events: $e"
                        )
                    )
                }

                // Shows either the event cards or the single error card, never both.
                eventsCards.setViewData(
                    SlidingCardsData(cards)
                )
                // Every card here carries a Long value, so the cast holds; the error card carries
                // 1L, so tapping it opens an event screen for id 1.
                eventsCards.setOnCardClickListener { item: SlidingCardItem<*> ->
                    val intent = RtLatteEventActivity.createIntent(
                        requireContext(),
                        item.value as Long,
                        "dev_settings",
                        null,
                        BackNavigationIcon.BACK
                    )
                    // Started from the fragment's context with "dev_settings" as the source label.
                    requireContext().startActivity(intent)
                }

                // Consents
                fragmentDeveloperSettingsOpenConsents.setOnClickListener {
                }
                // Each tap starts its own coroutine; any failure, including from the network call,
                // is shown in the consents text instead of crashing.
                fragmentDeveloperSettingsFetchConsents.setOnClickListener {
                    lifecycleScope.launch {
                        // this@with passes the binding from the enclosing with block, not the
                        // coroutine scope.
                        runCatching { loadConsents(this@with) }
                            .onFailure { e -> fragmentDeveloperSettingsConsentsText.setText("Error loading consents: $e") }
                    }
                }
            }
        }
    }

    /**
     * Writes the formatted consents to the text view and returns the fetched list itself through
     * apply. Each entry ends with its own newline and entries are joined by "\n", so two consents
     * read "ID: a\nConsent: t\nAccepted: true\n\nID: b..." with a blank line between them.
     */
    private suspend fun loadConsents(binding: FragmentDeveloperSettingsBinding) =
        RtNetworkConsents.getMarketingAcceptances2(UserServiceLocator.getUserRepo().guid.invoke()).apply {
            binding.fragmentDeveloperSettingsConsentsText.setText(
                if (isEmpty()) {
                    "No consents available"
                } else joinToString(separator = "\n") { consent ->
                    buildString {
                        append("ID: ${consent.id}")
                        append("\n")
                        append("Consent: ${consent.type}")
                        append("\n")
                        append("Accepted: ${consent.accepted}")
                        append("\n")
                    }
                }
            )
        }

    /**
     * Suspends until the use case's insertYogaPlan finishes and returns its result.
     */
    private suspend fun insertYogaPlan() = LatteTrainingPlanInsertYogaPlanUseCase().insertYogaPlan()

    /**
     * Builds the use case and calls its invoke operator in one expression.
     */
    private suspend fun resetLatteTrainingPlans() = LatteTrainingPlansResetData()()

    /**
     * Enabling needs a Context from requireContext, so it must run while the fragment is attached;
     * disabling does not.
     */
    private suspend fun setFileLogging(enabled: Boolean) {
        if (enabled) {
            LogFileManager.enableFileLogging(requireContext())
        } else {
            LogFileManager.disableFileLogging()
        }
    }
}

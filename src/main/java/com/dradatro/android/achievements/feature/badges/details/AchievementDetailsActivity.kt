/*
 * Shows the details screen for one achievement badge. The view model is built from two intent
 * extras plus the user's config, and the screen gets the same view model back after a rotation.
 * While the screen is at least STARTED, it collects two flows in parallel. The state flow fills in
 * the texts, buttons and badge image. The event flow opens activity details, shares the badge or
 * shows error snackbars. onCreate is wrapped in TraceMachine calls, and onStart/onStop report to
 * ApplicationStateMonitor.
 */
package com.dradatro.android.achievements.feature.badges.details

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.snackbar.Snackbar
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.dradatro.android.achievements.config.AchievementsConfigProvider
import com.dradatro.android.achievements.config.data.AchievementsUserData
import com.dradatro.android.achievements.databinding.ActivityAchievementsBadgeDetailsBinding
import com.dradatro.android.achievements.domain.Achievement
import com.dradatro.android.achievements.feature.AchievementFormatter
import com.dradatro.android.achievements.feature.AchievementTracker
import com.dradatro.android.achievements.feature.badges.AchievementUiMapper
import com.dradatro.android.achievements.feature.badges.details.viewmodel.ActionEvent
import com.dradatro.android.achievements.feature.badges.details.viewmodel.AchievementDetailsViewModel
import com.dradatro.android.achievements.feature.badges.details.viewmodel.DetailsViewState
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.ImageLoader
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.kotlinfunctions.viewBinding
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.results.lite.R
import com.dradatro.android.tracking.TrackingProvider
import com.dradatro.android.util.connectivity.ConnectivityReceiver
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Implements TraceFieldInterface so the tracing agent can attach a trace; the setter below takes
 * no action.
 */
@Instrumented
class AchievementDetailsActivity : AppCompatActivity(), TraceFieldInterface {

    /**
     * The binding is inflated lazily, so the layout is created on its first access in
     * setContentView.
     */
    private val binding by viewBinding(ActivityAchievementsBadgeDetailsBinding::inflate)

    /**
     * The factory runs only when no view model exists yet for this activity, so later
     * configuration changes reuse the one built here. It needs both extras; if either is absent,
     * creation throws IllegalStateException.
     */
    internal val viewModel: AchievementDetailsViewModel by viewModels(factoryProducer = {
        GenericViewModelFactory(AchievementDetailsViewModel::class.java) {
            // The metric flag from stored user config decides the units AchievementFormatter uses
            // for progress values.
            val isMetric = AchievementsConfigProvider.fromContext(this).getUserData().metric
            val app = AchievementsConfigProvider.getTargetApp(applicationContext)
            // Callers must put a Parcelable Achievement under ARG_EXTRAS and AchievementsUserData
            // under ARG_USER_EXTRAS, matching the companion keys.
            val achievement = intent.getParcelableExtra<Achievement>(ARG_EXTRAS)
                ?: throw IllegalStateException("Event Achievement extra missing in AchievementDetailsActivity")
            val userData = intent.getParcelableExtra<AchievementsUserData>(ARG_USER_EXTRAS)
                ?: throw IllegalStateException("Event UserData extra missing in AchievementDetailsActivity")

            val mapper = AchievementUiMapper(
                applicationContext, app, AchievementFormatter(applicationContext, isMetric)
            )

            val tracker = AchievementTracker(applicationContext, TrackingProvider.getInstance().commonTracker)

            // The mapper, tracker and connectivity receiver are passed in here, so the view model
            // gets its UI models, tracking and network state from these instances.
            AchievementDetailsViewModel(
                achievement,
                userData,
                mapper,
                tracker,
                ConnectivityReceiver.create(application, GlobalScope)
            )
        }
    })

    /**
     * Required by TraceFieldInterface; the trace passed in is ignored.
     */
    override fun _nr_setTrace(trace: Trace?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate, and enterMethod is paired with the exitMethod at
        // the end of onCreate.
        TraceMachine.startTracing("AchievementDetailsActivity");
        TraceMachine.enterMethod(null, "AchievementDetailsActivity#onCreate", null);
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setSupportActionBar(binding.achievementToolbar)
        // The safe calls make every setup step a no-op if no support action bar is present.
        supportActionBar.let {
            it?.setDisplayHomeAsUpEnabled(true)
            it?.setHomeButtonEnabled(true)
            it?.title = getString(R.string.achievements_badge_details_screen_title)
        }

        lifecycleScope.launch {
            // Collection is cancelled when the activity stops and restarts on the next start, so
            // the latest state is rendered again after returning. The two child launches let state
            // and events be collected concurrently.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // Only Success states are rendered; any other state leaves the views as they
                    // were last drawn.
                    viewModel.state.collect { viewState ->
                        if (viewState is DetailsViewState.Success) {
                            val detailsUiModel = viewState.uiModel

                            binding.apply {
                                // Target takes precedence over title type: if both flags are true,
                                // the target text is shown. The branches that set text do not
                                // change visibility.
                                when {
                                    detailsUiModel.showTarget -> achievementSecondaryInfo.text =
                                        detailsUiModel.target
                                    detailsUiModel.showTitleType -> achievementSecondaryInfo.text =
                                        detailsUiModel.titleType
                                    else -> achievementSecondaryInfo.isVisible = false
                                }
                                achievementDetailsTitle.text = detailsUiModel.title
                                achievementDetailsValue.text = detailsUiModel.userProgressValue
                                achievementDetailsDate.text = detailsUiModel.date

                                achievementIndividualTitle.apply {
                                    isVisible = detailsUiModel.showIndividualTitle
                                    text = detailsUiModel.individualTitle
                                }

                                // INVISIBLE keeps the share button's space in the layout, while
                                // the check-activity button below uses GONE and collapses its
                                // space.
                                achievementPrimaryCtaButton.apply {
                                    visibility =
                                        if (detailsUiModel.showShareButton) View.VISIBLE else View.INVISIBLE
                                    // Each Success emission assigns a new click listener,
                                    // replacing the previous one.
                                    setOnClickListener { viewModel.openBadgeSharing() }
                                }

                                achievementSecondaryCtaButton.apply {
                                    visibility =
                                        if (detailsUiModel.showCheckActivityButton) View.VISIBLE else View.GONE
                                    setOnClickListener { viewModel.openActivityDetails() }
                                }

                                // The error drawable is used as the placeholder. Both callbacks
                                // set the image view themselves, so the badge shows either the
                                // loaded drawable or the error image.
                                RtImageLoader.loadImageChecked(
                                    ImageBuilder
                                        .create(root.context).apply {
                                        url = detailsUiModel.badgeUrl
                                        placeholderResId = R.drawable.image_achievements_error
                                        listener = object : ImageLoader.ImageLoadListener {
                                            override fun onLoadFailed(): Boolean {
                                                achievementDetailsImage.setImageResource(R.drawable.image_achievements_error)
                                                return false
                                            }

                                            override fun onResourceReady(drawable: Drawable): Boolean {
                                                achievementDetailsImage.setImageDrawable(drawable)
                                                return false
                                            }
                                        } }
                                ).preload()
                            }
                        }
                    }
                }

                launch {
                    viewModel.events.collect { event ->
                        when (event) {
                            is ActionEvent.OpenActivityDetails -> {
                                // Navigation to the activity is delegated to the config provider,
                                // using this activity as the starting context and the event's
                                // activityId.
                                AchievementsConfigProvider.fromContext(application)
                                    .showAchievementDetails(
                                        this@AchievementDetailsActivity,
                                        event.activityId
                                    )
                            }
                            is ActionEvent.OpenAchievementSharing -> {
                                // Sharing runs in its own coroutine so the event collector keeps
                                // receiving events while shareAchievement suspends. It belongs to
                                // lifecycleScope, so stopping the activity does not cancel it.
                                lifecycleScope.launch {
                                    binding.achievementPrimaryCtaButton.showProgress = true
                                    val success = AchievementsConfigProvider
                                        .fromContext(this@AchievementDetailsActivity)
                                        .shareAchievement(
                                            this@AchievementDetailsActivity,
                                            event.achievementShareData
                                        )

                                    // The spinner stays visible for a further 1000 ms after
                                    // sharing returns, whether it succeeded or not, before it is
                                    // hidden.
                                    delay(1000)
                                    binding.achievementPrimaryCtaButton.showProgress = false
                                    // A false result from the provider shows a generic error
                                    // snackbar; a true result shows nothing.
                                    if (!success) {
                                        Snackbar.make(
                                            binding.root,
                                            getString(R.string.achievements_badge_details_error),
                                            Snackbar.LENGTH_LONG
                                        ).show()
                                    }
                                }
                            }
                            is ActionEvent.ShowErrorMessage -> {
                                // The event carries a string resource id, which is resolved here
                                // into the snackbar text.
                                Snackbar.make(
                                    binding.root,
                                    getString(event.message),
                                    Snackbar.LENGTH_LONG
                                ).show()
                            }
                        }
                    }
                }
            }
        }
        TraceMachine.exitMethod();
    }

    override fun onStart() {
        super.onStart()
        // This runs after super.onStart, and onStop mirrors it, so the monitor sees each visible
        // period of this activity.
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }

    /**
     * Up navigation behaves like the back button and always reports the event as handled.
     */
    override fun onSupportNavigateUp(): Boolean = onBackPressed().let { true }

    /**
     * The extra keys are private, so only code inside this class can refer to them when reading or
     * building the intent.
     */
    companion object {
        private const val ARG_EXTRAS = "arg_extras"
        private const val ARG_USER_EXTRAS = "arg_user_extras"
    }
}

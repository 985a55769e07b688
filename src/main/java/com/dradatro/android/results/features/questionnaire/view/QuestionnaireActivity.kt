/*
 * Shows a step-by-step questionnaire in a ViewPager2 whose pages come from the view model's item
 * list, with a progress bar and a continue button. The view model drives everything:
 * questionnaireItems fills the adapter, viewState moves the pager and updates the toolbar and
 * progress bar, and a flow of Event values decides which screens open when the questionnaire ends.
 * The continue button, the toolbar navigation icon and the back key only call into the view model,
 * and the UI changes when it publishes new state. Swiping is turned off, so the page index held by
 * the view model is the single source of which page is shown.
 */
package com.dradatro.android.results.features.questionnaire.view

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.dradatro.android.featureflags.await
import com.dradatro.android.kotlinfunctions.mutableLazy
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.results.activities.TaskCompletedActivity
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.features.featureflags.Features
import com.dradatro.android.results.features.onboarding.FirstWorkoutActivity
import com.dradatro.android.results.features.questionnaire.viewmodel.QuestionnaireViewModel
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.ActivityQuestionnaireBinding
import com.dradatro.android.ui.components.button.RtButton
import com.dradatro.android.ui.components.progressbar.RtProgressBar
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.util.ActivityUtil
import com.dradatro.android.util.DeviceUtil
import com.dradatro.android.voicefeedback.VoiceUtils
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@Suppress("SameParameterValue")
@Instrumented
class QuestionnaireActivity : AppCompatActivity() {
    private val binding: ActivityQuestionnaireBinding by mutableLazy { ActivityQuestionnaireBinding.inflate(layoutInflater) }
    /**
     * The view model is scoped to this activity's viewModelStore, so it outlives configuration
     * changes and keeps currentPageIndex across rotations; the factory builds it with the user
     * repository.
     */
    private val viewModel: QuestionnaireViewModel by ViewModelLazy(
        QuestionnaireViewModel::class,
        { viewModelStore },
        {
            GenericViewModelFactory(QuestionnaireViewModel::class.java) {
                QuestionnaireViewModel(
                    userRepo = UserServiceLocator.getUserRepo3(),
                )
            }
        }
    )
    /**
     * The same adapter instance is attached to the pager once and is refilled each time the view
     * model publishes questionnaire items.
     */
    private val adapter = GroupAdapter<GroupieViewHolder>()

    private val toolbar: Toolbar
        get() {
            return binding.toolbar
        }

    private val progressBar: RtProgressBar
        get() {
            return binding.progress
        }

    private val pager: ViewPager2
        get() {
            return binding.pager
        }

    private val buttonWrapper: FrameLayout
        get() {
            return binding.questionnaireButtonWrapper
        }

    private val continueCta: RtButton
        get() {
            return binding.questionnaireContinueCta
        }

    // region Overrides

    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        // Back moves the view model's index down by one and asks it to republish state, which the
        // viewState observer turns into a pager scroll, for example page 2 to page 1. On page 0
        // nothing happens, and because super is not called, the back key never closes this screen.
        val model = viewModel
        // go back one page unless the first page is shown
        if (model.currentPageIndex > 0) {
            model.currentPageIndex--
            model.updateViewState()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Phones are locked to portrait, while tablets keep whatever orientation they are in.
        if (!DeviceUtil.isTablet(this)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        setContentView(binding.root)

        // Swipes are blocked so the pager can only move through viewState, which keeps it in step
        // with the view model's index.
        pager.isUserInputEnabled = false
        pager.adapter = adapter

        // The voice feedback update waits for the voiceCoachVersion flag on the IO dispatcher, and
        // runCatching swallows any exception it throws.
        lifecycleScope.launch(RtDispatchers.io) {
            Features.voiceCoachVersion.await()
            runCatching { VoiceUtils.updateVoiceFeedback(this@QuestionnaireActivity, "android-results_body_transformation", false) }
        }

        // views
        viewModel.questionnaireItems.observe(this) { sections ->
            adapter.update(sections)
            // The progress bar and the button area become visible only once the first items
            // arrive.
            progressBar.visibility = View.VISIBLE
            buttonWrapper.visibility = View.VISIBLE
        }
        viewModel.viewState.observe(this) { state ->
            binding.toolbar.elevation = 0f
            pager.setCurrentItem(state.pageIndex, true)
            progressBar.setProgress(state.progress)
            // For example, at pageIndex 0 there is no navigation icon and the bar gets a spacing_s
            // start margin, while at pageIndex 1 the back arrow appears and the margin drops to 0
            // so the bar sits beside it.
            val showBackButton = state.pageIndex > 0
            val params = progressBar.layoutParams as RelativeLayout.LayoutParams

            if (showBackButton) {
                toolbar.setNavigationIcon(R.drawable.arrow_back_32)
                params.marginStart = 0
            } else {
                toolbar.navigationIcon = null
                params.marginStart = resources.getDimension(com.dradatro.android.zendesk.R.dimen.spacing_s).toInt()
            }
            // The params are assigned again so the changed margin is applied to the layout.
            progressBar.layoutParams = params
        }

        // events
        viewModel.events.onEach {
            // Events are collected in lifecycleScope until the activity is destroyed, and each
            // branch starts its screens and then finishes this one. For
            // LaunchAfterQuestionnaireIntent, listOfNotNull drops the null, so only the thanks
            // screen starts.
            when (it) {
                is Event.ShowSuggestedPlan -> {
                    ActivityUtil.startIntents(
                        this@QuestionnaireActivity,
                        listOfNotNull(
                            Intent(this@QuestionnaireActivity, FirstWorkoutActivity::class.java),
                            createThanksIntent(this@QuestionnaireActivity)
                        )
                    )
                    finish()
                }

                is Event.ShowNoSuggestion -> {
                    ActivityUtil.startIntents(
                        this@QuestionnaireActivity,
                        listOf(createThanksIntent(this@QuestionnaireActivity))
                    )
                    finish()
                }
                is Event.LaunchAfterQuestionnaireIntent -> {
                    ActivityUtil.startIntents(
                        this@QuestionnaireActivity,
                        listOfNotNull(
                            null,
                            createThanksIntent(this@QuestionnaireActivity),
                        )
                    )
                    finish()
                }
            }
        }.launchIn(lifecycleScope)

        // listeners
        continueCta.setOnClickListener { viewModel.forward() }
        // The toolbar arrow goes through onNavigateUp in the view model, not through the
        // onBackPressed logic above.
        toolbar.setNavigationOnClickListener { viewModel.onNavigateUp() }
    }

    override fun onStart() {
        super.onStart()
        // The monitor is told about start and stop so that it can track whether the app is in the
        // foreground.
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }

    // endregion

    companion object {
        /**
         * The activity is needed here only to resolve the two string resources passed to the
         * thanks screen.
         */
        private fun createThanksIntent(activity: QuestionnaireActivity): Intent {
            return TaskCompletedActivity.createIntent(
                activity.getString(R.string.post_reg_onboarding_completed_thanks),
                activity.getString(R.string.post_reg_onboarding_completed_just_a_moment)
            )
        }
    }
}

/*
 * Shows one training plan's details in a list and sends the user on to a paywall, a questionnaire
 * or a plan reset. The plan arrives as a serialized intent extra and is handed to
 * PlanDetailViewModel, and the activity then collects view events and maps each one to a UI
 * action. onActivityResult feeds follow-up events back through the view model's events flow. The
 * call-to-action button's single click subscription lives in a CompositeDisposable, which is
 * replaced on each detail rebuild and disposed in onDestroy.
 */
package com.dradatro.android.results.features.main.plantab.detail.view

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.jakewharton.rxbinding3.view.clicks
import com.dradatro.android.deeplinking.engine.data.DeepLinkOpenType
import com.dradatro.android.kotlinfunctions.unsafeLazy
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.results.features.fitnesstest.questions.FitnessTestQuestionnaireActivity
import com.dradatro.android.results.features.main.plantab.detail.PlanDetailViewModel
import com.dradatro.android.results.features.main.plantab.model.PlanData
import com.dradatro.android.results.features.trainingplan.ResetTrainingPlanUtil
import com.dradatro.android.results.features.trainingplan.isPlanLocked
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.ActivityPlanDetailBinding
import com.dradatro.android.results.purchase.PaywallTracking
import com.dradatro.android.results.purchase.ui.PremiumPurchaseActivity
import com.dradatro.android.results.util.ResultsUtils
import com.dradatro.android.util.DeviceUtil
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import runnables.UiActionRunnable

@Instrumented
class PlanDetailActivity : AppCompatActivity(), TraceFieldInterface {

    /**
     * Assigned in onCreate before event collection starts, so event handling can use it without a
     * null check.
     */
    private lateinit var planDetailAdapter: GroupAdapter<GroupieViewHolder>

    /**
     * Created on first access, which is the setContentView call in onCreate.
     */
    private val binding by unsafeLazy {
        ActivityPlanDetailBinding.inflate(layoutInflater)
    }

    /**
     * Holds at most the current click subscription for the call-to-action button.
     */
    private val disposables = CompositeDisposable()

    companion object {
        // Both request codes only tell the two startActivityForResult callers apart in
        // onActivityResult.
        private const val REQUEST_CODE_PAYWALL = 487
        private const val REQUEST_CODE_QUESTIONNAIRE = 999
    }

    /**
     * The factory builds the view model with no arguments, and viewModels keeps the same instance
     * across configuration changes.
     */
    private val viewModel: PlanDetailViewModel by viewModels {
        GenericViewModelFactory(PlanDetailViewModel::class.java) { PlanDetailViewModel() }
    }

    override fun _nr_setTrace(trace: Trace?) {
        // The trace is not kept; onCreate enters tracing without a parent trace.
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results act; cancelled results and unknown request codes are ignored.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_PAYWALL -> {
                    val planData = viewModel.planData
                    // The locked flag is read again from the user repository, so the rebuilt view
                    // shows the state after the paywall closed.
                    val showLockedPlanText =
                        isPlanLocked(planData, viewModel.interactor.userRepo)
                    // A null workout list is rebuilt as an empty list rather than skipped.
                    val workouts = viewModel.workouts ?: emptyList()
                    viewModel.events.tryEmit(
                        PlanDetailViewModel.ViewEvents.SetupDetailView(
                            planData,
                            showLockedPlanText,
                            workouts,
                            viewModel
                        )
                    )
                }

                REQUEST_CODE_QUESTIONNAIRE -> {
                    // A completed questionnaire closes this screen through the same Close event as
                    // up navigation.
                    viewModel.events.tryEmit(PlanDetailViewModel.ViewEvents.Close)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate and is closed by exitMethod at the end of this
        // method.
        TraceMachine.startTracing("PlanDetailActivity")
        TraceMachine.enterMethod(null, "PlanDetailActivity#onCreate", null)
        super.onCreate(savedInstanceState)
        // Phones are locked to portrait, while tablets keep their normal rotation.
        if (!DeviceUtil.isTablet(this)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        setContentView(binding.root)

        // This is true only when the extra exists and equals the Modal name exactly; a missing
        // extra or any other value gives the back arrow.
        val shouldShowModal =
            intent.hasExtra("EXTRA_DEEP_LINK_OPEN_TYPE") && DeepLinkOpenType.Modal.name == intent
                .getStringExtra(
                    "EXTRA_DEEP_LINK_OPEN_TYPE"
                )

        val toolbar = findViewById<Toolbar>(R.id.included)
        toolbar.setNavigationIcon(R.drawable.arrow_back_32)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            show()
            val centeredTitle = toolbar.findViewById<TextView>(R.id.centeredTitle)
            centeredTitle.text = getString(R.string.plan_tab_title)
            setDisplayHomeAsUpEnabled(true)
            if (shouldShowModal) {
                setHomeAsUpIndicator(R.drawable.cross_32)
            }
        }

        planDetailAdapter = GroupAdapter()
        binding.planDetailList.apply {
            layoutManager = LinearLayoutManager(this@PlanDetailActivity)
            adapter = planDetailAdapter
        }

        // On API 34 and later the typed overload is used, and older versions cast with as?, so a
        // value of the wrong type becomes null.
        val planData = if (Build.VERSION.SDK_INT >= 34) {
            intent.getSerializableExtra("plan.detail.activity.training_plan_data", PlanData::class.java)
        } else {
            intent.getSerializableExtra("plan.detail.activity.training_plan_data") as? PlanData
        }
        // A missing or mistyped extra makes this throw a NullPointerException, so callers must
        // always supply the plan.
        viewModel.setPlanData(planData!!)

        // The postponed enter transition resumes after the root view's first queued layout pass.
        binding.root.post { supportStartPostponedEnterTransition() }
        // A link's pending step for this screen (its questionnaire) is handed on here.
        binding.root.post(UiActionRunnable(this, 3))

        // Collection is suspended whenever the activity is not resumed, so events are handled only
        // while it is in the foreground.
        lifecycleScope.launchWhenResumed {
            viewModel.viewEvents.collect { event ->
                when {
                    event == PlanDetailViewModel.ViewEvents.Close -> finish()
                    event is PlanDetailViewModel.ViewEvents.SetupDetailView -> {
                        // Clearing first keeps exactly one PlanDetailGroup in the list after each
                        // rebuild.
                        planDetailAdapter.clear()
                        val planDetailGroup = PlanDetailGroup(
                            event.planData,
                            event.showLockedPlanText,
                            event.workouts
                        )
                        planDetailAdapter.add(planDetailGroup)
                        // Each SetupDetailView replaces the subscription to the CTA. throttleFirst
                        // passes the first click and drops further clicks for the next 500 ms.
                        disposables.clear()
                        disposables += binding.cta
                            .clicks()
                            .throttleFirst(500, TimeUnit.MILLISECONDS)
                            .subscribe {
                                // The click action comes from the event itself, so the button
                                // always runs the action from the most recent setup.
                                event.clickListener()
                            }
                    }

                    event == PlanDetailViewModel.ViewEvents.ShowPaywall -> {
                        // A successful purchase comes back through onActivityResult, which
                        // rebuilds the detail view.
                        startActivityForResult(
                            PremiumPurchaseActivity.createIntent(
                                this@PlanDetailActivity,
                                PaywallTracking.UiSource.TRAINING_PLANS
                            ),
                            REQUEST_CODE_PAYWALL
                        )
                    }

                    event is PlanDetailViewModel.ViewEvents.StartQuestionnaire -> {
                        startQuestionnaire(event.planData)
                    }

                    event == PlanDetailViewModel.ViewEvents.TriggerResetOfTrainingPlan -> {
                        // This runs in its own coroutine, so waiting on the dialogs does not block
                        // the event collector; the view model resets only when resetWithDialogs
                        // returns true.
                        lifecycleScope.launch {
                            if (ResetTrainingPlanUtil.resetWithDialogs(this@PlanDetailActivity)) {
                                viewModel.resetTrainingPlan()
                            }
                        }
                    }
                }
            }
        }
        TraceMachine.exitMethod()
    }

    override fun onDestroy() {
        // Disposing before super.onDestroy ends the click subscription; CompositeDisposable
        // disposes anything added to it after this point right away.
        disposables.dispose()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Start and stop are reported to the tracing agent's application state monitor in matching
        // pairs.
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Returning true marks up navigation as handled, and closing happens through the event
        // collector.
        viewModel.events.tryEmit(PlanDetailViewModel.ViewEvents.Close)
        return true
    }

    fun startQuestionnaire(planData: PlanData) {
        // The questionnaire starts only when this call returns false; otherwise nothing starts
        // here.
        if (!ResultsUtils.showSyncInProgressSnackbar(binding.root)) {
            val intent = Intent(this, FitnessTestQuestionnaireActivity::class.java)
            // Only the plan id is passed, not the serialized plan.
            intent.putExtra("plan.detail.activity.training_plan_id", planData.id)
            startActivityForResult(intent, REQUEST_CODE_QUESTIONNAIRE)
        }
    }
}

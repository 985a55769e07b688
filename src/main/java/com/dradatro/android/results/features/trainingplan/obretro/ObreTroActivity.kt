/*
 * Hosts the training-plan fragment and a call-to-action button whose look follows a view model's
 * state flow. The three listener methods change that state by copying its current value with one
 * field replaced. The collector started in onCreate then redraws the button's label, enabled flag
 * and elevation. A click passes the activity back to the view model. An edit-mode intent extra
 * picks the save label over the week-start label.
 */
package com.dradatro.android.results.features.trainingplan.obretro

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import com.google.android.material.R
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.kotlinfunctions.viewBinding
import com.dradatro.android.results.features.trainingplan.obretro.viewmodel.ObreTroContainerViewModel
import com.dradatro.android.results.lite.databinding.ActivityObreTroBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ObreTroActivity : AppCompatActivity(), ObreTroListener {

    /**
     * Built from this activity's view model store, so the instance created by the factory outlives
     * configuration changes.
     */
    private val viewModel: ObreTroContainerViewModel by ViewModelLazy(
        ObreTroContainerViewModel::class,
        { viewModelStore },
        { GenericViewModelFactory(ObreTroContainerViewModel::class.java) { ObreTroContainerViewModel() } }
    )
    private val binding by viewBinding(ActivityObreTroBinding::inflate)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // A missing intent or a missing extra both fall back to false, which selects the
        // week-start label.
        val isEditMode = intent?.getBooleanExtra("isEditMode", false) ?: false

        // Runs only on first creation. After recreation the fragment manager restores the
        // fragment, so adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            // The !! throws when no active plan id is set, so this screen requires an active plan
            // before it opens.
            val fragment = ObreTroFragment.newInstance(TrainingPlanModel.getActiveTrainingPlanId()!!, isEditMode)
            supportFragmentManager.beginTransaction()
                .add(R.id.container, fragment, ObreTroFragment::class.java.simpleName)
                .commit()
        }

        // Runs in lifecycleScope, so collection stops when the activity is destroyed. Each
        // emission rewrites all three button properties together.
        viewModel.viewState.onEach { viewState ->
            val buttonText = if (isEditMode) {
                getString(com.dradatro.android.results.lite.R.string.save)
            } else {
                // For example, a trainingWeekNumber of 3 is passed as the format argument of the
                // start-week string.
                getString(com.dradatro.android.results.lite.R.string.start_week_button, viewState.trainingWeekNumber)
            }

            // Elevation is either the shared dimension or exactly zero, with no values in between.
            binding.ctaContainer.elevation = if (viewState.showCtaElevation) {
                resources.getDimension(com.dradatro.android.results.lite.R.dimen.questionnaire_button_elevation)
            } else {
                0f
            }

            binding.obreTroCta.isEnabled = viewState.ctaEnabled
            binding.obreTroCta.text = buttonText
        }.launchIn(lifecycleScope)

        // Hands this activity to the view model.
        binding.obreTroCta.setOnClickListener {
            viewModel.onCtaClicked(this)
        }
    }

    /**
     * Reports each start and stop to the monitor singleton, always after the superclass call.
     */
    override fun onStart() {
        super.onStart()
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }

    /**
     * Each setter replaces the whole state value with a copy that changes one field, leaving the
     * other fields as they are for the collector above.
     */
    override fun setCtaElevated(showCtaElevation: Boolean) {
        val viewState = viewModel.mutableViewState
        viewState.value = viewState.value.copy(showCtaElevation = showCtaElevation)
    }

    override fun setCtaEnabled(enabled: Boolean) {
        val viewState = viewModel.mutableViewState
        viewState.value = viewState.value.copy(ctaEnabled = enabled)
    }

    override fun setWeekNumber(weekNumber: Int) {
        val viewState = viewModel.mutableViewState
        viewState.value = viewState.value.copy(trainingWeekNumber = weekNumber)
    }

    companion object
}

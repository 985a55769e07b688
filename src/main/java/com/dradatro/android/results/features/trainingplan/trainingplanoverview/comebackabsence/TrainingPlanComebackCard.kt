/*
 * Shows a card that starts hidden and whose visibility and secondary button follow the view
 * model's state. It also turns the view model's events into a restart confirmation dialog, one of
 * two activity launches, or an error toast. Both flows are collected in a main-thread scope that
 * the view owns; collection starts once at construction and is cancelled when the view leaves the
 * window. The view model is kept in the hosting context's view model store, so it lives as long as
 * that store rather than this view.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview.comebackabsence

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import app.dialogs.DialogShowListener
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.results.features.fitnesstest.questions.FitnessTestQuestionnaireActivity
import com.dradatro.android.results.features.trainingplan.obretro.plancalculation.TrainingPlanCalculationActivity
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.ViewTrainingPlanComebackCardBinding
import com.dradatro.android.ui.components.dialog.RtDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class TrainingPlanComebackCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    @AttrRes defStyleAttr: Int = R.attr.rtCardViewStyle
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * SupervisorJob keeps a failure in one collector from cancelling the other. The Main
     * dispatcher lets both collectors touch views directly.
     */
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    // The view model is scoped to the hosting context, which has to be a ViewModelStoreOwner
    val vm: TrainingPlanComebackCardViewModel by run {
        // The init block reads vm right away, so a context that is not a ViewModelStoreOwner
        // throws IllegalStateException while the card is being constructed.
        val owner = context as? ViewModelStoreOwner
            ?: error("View context does not implement the ViewModelStoreOwner interface")
        ViewModelLazy(
            TrainingPlanComebackCardViewModel::class,
            { owner.viewModelStore },
            {
                // The factory is only used when the store has no instance of this class yet, and
                // it always builds the view model with no arguments.
                GenericViewModelFactory(TrainingPlanComebackCardViewModel::class.java) {
                    TrainingPlanComebackCardViewModel()
                }
            }
        )
    }

    init {
        // Starts hidden so nothing shows before the first Success state arrives.
        visibility = View.GONE
        // Inflated against this view for its layout params but not attached, then added by hand as
        // a child of this ConstraintLayout.
        val rootView =
            LayoutInflater.from(context).inflate(R.layout.view_training_plan_comeback_card, this, false)
        addView(rootView)

        val binding = ViewTrainingPlanComebackCardBinding.bind(rootView)
        // Each clickable part gets its own listener instance built from this card and a distinct
        // index.
        binding.primaryAction.setOnClickListener(TrainingPlanComebackCardClickListener(this, 0))
        binding.image.setOnClickListener(TrainingPlanComebackCardClickListener(this, 1))
        binding.secondaryAction.setOnClickListener(TrainingPlanComebackCardClickListener(this, 2))

        vm.viewState.onEach {
            // States other than Success are ignored, so the card keeps whatever visibility and
            // secondary button state it last had.
            if (it is ViewState.Success) {
                visibility = if (it.isCardVisible) View.VISIBLE else View.GONE
                binding.secondaryAction.isVisible = it.isLowerLevelVisible
            }
        }.launchIn(scope)

        vm.events.onEach { event ->
            when (event) {
                is Event.ShowRestartDialog -> {
                    // Only the positive button has a callback: it forwards the confirmation to the
                    // view model. The negative button is given no callbacks.
                    RtDialog(context).apply {
                        showAlert(
                            R.string.comeback_week_restart_cta,
                            R.string.restart_plan_warning_message
                        )
                        setPositiveButton(
                            R.string.restart_plan_warning_positive_cta,
                            null,
                            {
                                vm.onRestartConfirmation()
                            })
                        setNegativeButton(
                            R.string.restart_plan_warning_negative_cta,
                            null,
                            null,
                            null
                        )
                        setOnShowListener(DialogShowListener(this, 0))
                        show()
                    }
                }

                is Event.StartPlanSetup -> {
                    // The plan id from the event travels under this string key, so the receiving
                    // activity must read the same key.
                    val intent = Intent(
                        context,
                        FitnessTestQuestionnaireActivity::class.java
                    ).apply {
                        putExtra(
                            "plan.detail.activity.training_plan_id",
                            event.planId
                        )
                    }
                    context.startActivity(intent)
                }

                is Event.ShowTrainingPlanAnimation -> {
                    // The week number from the event is passed as an Int extra under the key
                    // "extra_week".
                    val i =
                        Intent(
                            context,
                            TrainingPlanCalculationActivity::class.java
                        )
                    i.putExtra(
                        "extra_week",
                        event.weekNumber
                    )
                    context.startActivity(i)
                }

                is Event.ErrorResetPlan -> {
                    // A failed reset only shows a short generic toast, and the card's state is
                    // left unchanged.
                    Toast.makeText(context, R.string.error_generic_server_message, Toast.LENGTH_SHORT).show()
                }
            }
        }.launchIn(scope)

    }

    override fun onDetachedFromWindow() {
        // This stops both collectors. They were launched in init, so attaching the view again does
        // not restart them.
        scope.coroutineContext.cancel()
        super.onDetachedFromWindow()
    }
}

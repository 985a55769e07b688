/*
 * Shows a suggested training plan during onboarding and turns the user's choice into navigation.
 * The view model's state flow supplies PlanData, which updateView draws into the bound views. Skip
 * clicks, start clicks and back presses go to the view model, which answers through its events
 * flow. PlanStarted opens the questionnaire and closes the host activity. ShowPlanQuitConfirmation
 * runs the reset dialogs and starts the plan again only if the user confirms. PlanSkipped closes
 * the host activity.
 */
package com.dradatro.android.results.features.onboarding.suggestedplan

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.imageloader.transformation.CenterCrop
import com.dradatro.android.imageloader.transformation.CircleCrop
import com.dradatro.android.imageloader.transformation.ColorFilter
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.kotlinfunctions.viewBinding
import com.dradatro.android.results.features.fitnesstest.questions.FitnessTestQuestionnaireActivity
import com.dradatro.android.results.features.main.plantab.model.PlanData
import com.dradatro.android.results.features.trainingplan.ResetTrainingPlanUtil
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.contentlist.listitems.IconListItem
import com.dradatro.android.ui.components.imageview.RtImageView
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@Instrumented
class SuggestedPlanFragment : Fragment(R.layout.fragment_suggested_plan), TraceFieldInterface {
    /**
     * Built from the fragment's root view by SuggestedPlanBindingFunction, so a layout missing any
     * required view fails with NullPointerException when the binding is created.
     */
    private val binding by viewBinding(SuggestedPlanBindingFunction)

    /**
     * viewModels scopes the instance to this fragment, so the factory lambda runs only when no
     * view model exists yet for it.
     */
    internal val viewModel: SuggestedPlanViewModel by viewModels {
        GenericViewModelFactory(SuggestedPlanViewModel::class.java) {
            SuggestedPlanViewModel(UserServiceLocator.getUserRepo3())
        }
    }

    /**
     * Required by TraceFieldInterface, and the trace passed in is ignored.
     */
    override fun _nr_setTrace(trace: Trace?) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Null states are dropped. Collecting in the view lifecycle scope stops updates once the
        // view is destroyed, so updateView never touches a dead binding.
        viewModel.state.filterNotNull()
            .onEach {
                when (it) {
                    is SuggestedPlanViewModel.ViewState.PlanLoaded -> updateView(it.planData)
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Events go through the same view-scoped collection, so an event emitted while no view
        // exists is not handled here.
        viewModel.events
            .onEach { event ->
                when (event) {
                    is SuggestedPlanViewModel.Event.PlanStarted -> navigateToPlanDetails(event.trainingPlanId)
                    is SuggestedPlanViewModel.Event.ShowPlanQuitConfirmation -> lifecycleScope.launch {
                        // The suggested plan is only started once the current plan has been reset
                        val isResetConfirmed = ResetTrainingPlanUtil.run {
                            resetWithDialogs(requireContext())
                        }
                        // If the user cancels the reset, nothing further happens and this screen
                        // stays open.
                        if (isResetConfirmed) {
                            viewModel.onStartPlan()
                        }
                    }
                    // Skipping finishes the whole host activity, not just this fragment.
                    SuggestedPlanViewModel.Event.PlanSkipped -> requireActivity().finish()
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        binding.onboardingSuggestedPlanSkipOption.setOnClickListener {
            viewModel.onSkipped()
        }

        binding.onboardingSuggestedPlanStartCta.setOnClickListener {
            viewModel.onStartPlan()
        }

        // Registered last, after the flows and click listeners are set up.
        setBackPressHandler()
    }

    private fun setBackPressHandler() {
        // The callback is bound to viewLifecycleOwner and enabled from the start, so while the
        // view exists back acts exactly like the skip button.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.onSkipped()
            }
        })
    }

    private fun updateView(planData: PlanData) {
        val context = requireContext()
        val builder = ImageBuilder.create(context)
        builder.resourceId = planData.imageResId
        // Transformations are added in order: the darkening color filter first, then the center
        // crop.
        builder.transformations.add(ColorFilter(ContextCompat.getColor(context, R.color.black_opaque_38)))
        builder.transformations.add(CenterCrop())
        RtImageLoader.loadImage(builder).into(binding.onboardingSuggestedPlanImage)

        binding.onboardingSuggestedPlanTitle.text = planData.title
        binding.onboardingSuggestedPlanGoal.text = planData.goal
        // The list always holds a single item, showing the plan's duration text next to a calendar
        // icon.
        binding.onboardingSuggestedPlanContentList.setIconList(listOf(
            IconListItem(
                context,
                com.dradatro.android.results.lite.R.drawable.calendar_32,
                com.dradatro.android.zendesk.R.color.text_secondary_light,
                planData.durationText
            )
        ))

        binding.onboardingSuggestedPlanQuotes.run {
            // The male birthdate field in the shared quote layout is always hidden here.
            maleBirthdate.isVisible = false

            val femaleAuthor = planData.quoteFemale
            personAvatarFemale.loadCircularImage(femaleAuthor.avatarResId)
            femaleName.text = femaleAuthor.person
            femaleQuote.text = femaleAuthor.quote

            val maleAuthor = planData.quoteMale
            personAvatarMale.loadCircularImage(maleAuthor.avatarResId)
            maleName.text = maleAuthor.person
            maleQuote.text = maleAuthor.quote
        }
    }

    /**
     * Uses requireContext(), so it must only be called while the fragment is attached, which holds
     * when it is called from updateView.
     */
    private fun ImageView.loadCircularImage(@DrawableRes drawableResId: Int) {
        val builder = ImageBuilder.create(requireContext())
        builder.resourceId = drawableResId
        builder.transformations.add(CircleCrop())
        RtImageLoader.loadImage(builder).into(this)
    }

    private fun navigateToPlanDetails(trainingPlanId: String) {
        val intent = Intent(context, FitnessTestQuestionnaireActivity::class.java)
        // The extra key must match the one the receiving activity reads, or the plan ID is lost.
        intent.putExtra("plan.detail.activity.training_plan_id", trainingPlanId)
        startActivity(intent)
        // Finishing the host activity removes this onboarding screen from the back stack, so back
        // from the questionnaire does not return here.
        requireActivity().finish()
    }
}

/*
 * Shows the plan tab as a RecyclerView backed by a Groupie adapter, with the toolbar titled from
 * resources. It collects the view model's filtered view state and rebuilds the list as a single
 * PlanTabOverviewGroup on every emission. Plan clicks go from the group to the view model, which
 * sends a PlanClicked event. The fragment collects those events and starts PlanDetailActivity with
 * the plan in the intent extras. Both collectors run in the view lifecycle scope, so they are
 * cancelled when the view is destroyed.
 */
package com.dradatro.android.results.features.main.plantab.overview.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.kotlinfunctions.viewBinding
import com.dradatro.android.results.features.main.plantab.detail.view.PlanDetailActivity
import com.dradatro.android.results.features.main.plantab.overview.viewmodel.PlanTabOverviewViewModel
import com.dradatro.android.results.fragments.BaseTrackingFragment
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.FragmentPlanTabOverviewBinding
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import kotlinx.coroutines.launch
import runnables.UiActionRunnable

class PlanTabOverviewFragment : BaseTrackingFragment(R.layout.fragment_plan_tab_overview) {
    private val binding: FragmentPlanTabOverviewBinding by viewBinding(FragmentPlanTabOverviewBinding::bind)

    override val screenNameForTracking = "plan_tab"

    /**
     * The view model lives in this fragment's own store and is built with no arguments, so it
     * outlives view recreation but not the fragment.
     */
    private val viewModel: PlanTabOverviewViewModel by ViewModelLazy(
        PlanTabOverviewViewModel::class,
        { viewModelStore },
        { GenericViewModelFactory(PlanTabOverviewViewModel::class.java) { PlanTabOverviewViewModel() } }
    )

    /**
     * Assigned only in onViewCreated; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var planTabOverviewAdapter: GroupAdapter<GroupieViewHolder>


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new adapter is created for each new view, so the recreated list does not reuse one
        // bound to a destroyed view.
        planTabOverviewAdapter = GroupAdapter()
        (binding.included as Toolbar).title = getString(R.string.plan_tab_title)
        with(binding.planList) {
            layoutManager = LinearLayoutManager(activity)
            adapter = planTabOverviewAdapter
        }

        // Each emission clears the adapter and adds exactly one group, so the list always mirrors
        // only the latest state.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.filteredViewState.collect { viewState ->
                planTabOverviewAdapter.clear()
                val planTabOverviewGroup = PlanTabOverviewGroup(
                    viewState.planData,
                    { planData -> viewModel.onPlanClicked(planData) },
                    viewState.useSuggestedPlan
                )
                planTabOverviewAdapter.add(planTabOverviewGroup)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Navigation is driven by events rather than in the click lambda, so the view model
            // decides when a click leads to the detail screen.
            viewModel.events.collect { viewEvents ->
                when (viewEvents) {
                    is PlanTabOverviewViewModel.ViewEvents.PlanClicked -> {
                        // A null context means the fragment is detached, and the event is dropped
                        // without navigating.
                        context?.let { context ->
                            context.startActivity(
                                Intent(context, PlanDetailActivity::class.java).also { intent ->
                                    Bundle().apply {
                                        // The key must match what PlanDetailActivity reads, and
                                        // the plan data must be Serializable for putSerializable.
                                        putSerializable("plan.detail.activity.training_plan_data", viewEvents.planData)
                                    }.let {
                                        intent.putExtras(it)
                                    }
                                }
                            )
                        }
                    }
                }
            }
        }


        // Posting defers the runnable to the view's message queue, so it runs after the current
        // onViewCreated pass finishes.
        val uiRunnable2 = UiActionRunnable(this, 4)
        view.post(uiRunnable2)
    }


}

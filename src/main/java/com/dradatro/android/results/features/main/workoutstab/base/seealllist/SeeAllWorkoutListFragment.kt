/*
 * Shows the workouts of one personalized workout section as a list inside a SingleFragmentActivity
 * that newIntent builds. The arguments bundle from newIntent feeds the view model factory, and
 * onViewCreated collects the view model's viewState and events while the fragment is started.
 * viewState switches the screen between loader, error state, unlocked list and paywall-locked
 * list, while events open the paywall or a workout detail screen. List taps, the unlock button and
 * the paywall menu item go to the view model rather than navigating directly.
 */
package com.dradatro.android.results.features.main.workoutstab.base.seealllist

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.kotlinfunctions.viewBinding
import com.dradatro.android.results.activities.SingleFragmentActivity
import com.dradatro.android.results.features.bookmarkedworkouts.view.LimitScrollLinearLayoutManager
import com.dradatro.android.results.features.entitysync.EntitySyncManager
import com.dradatro.android.results.features.personalizedworkoutlist.PersonalizedWorkoutSection
import com.dradatro.android.results.features.standaloneworkouts.StandaloneWorkoutsListFragment
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.weekoverview.view.DividerItemDecorationBetweenRows
import com.dradatro.android.results.features.workout.soldavik.view.SoldaVikDetailFragment
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.FragmentSeeAllWorkoutListBinding
import com.dradatro.android.results.purchase.PaywallTracking
import com.dradatro.android.results.purchase.ui.PremiumPurchaseActivity
import com.dradatro.android.ui.components.emptystate.RtEmptyStateView
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import kotlinx.coroutines.launch

@Instrumented
class SeeAllWorkoutListFragment : Fragment(R.layout.fragment_see_all_workout_list), TraceFieldInterface {

    /**
     * Argument keys shared by newIntent, which writes them, and the view model factory, which
     * reads them back.
     */
    companion object {
        private const val EXTRA_WORKOUTS_SECTION = "extra_workout_section"
        private const val EXTRA_RESTRICT_NON_PREMIUM_USER = "extra_restrict_non_premium_user"
        private const val EXTRA_IS_FEATURED = "extra_is_featured"

        fun newIntent(
            context: Context,
            workoutSection: PersonalizedWorkoutSection,
            restrictNonPremiumUser: Boolean,
            isFeaturedWorkoutList: Boolean?
        ): Intent {
            val args = Bundle().apply {
                putBoolean(EXTRA_RESTRICT_NON_PREMIUM_USER, restrictNonPremiumUser)
                putSerializable(EXTRA_WORKOUTS_SECTION, workoutSection)
                // When isFeaturedWorkoutList is null the key is left out, and the factory's
                // getBoolean then reads the Bundle default of false.
                if (isFeaturedWorkoutList != null) {
                    putBoolean(EXTRA_IS_FEATURED, isFeaturedWorkoutList)
                }
            }

            // The args become the hosted fragment's arguments, which the view model factory reads
            // through requireArguments.
            return SingleFragmentActivity.createIntent(context, SeeAllWorkoutListFragment::class.java, args)
        }
    }

    /**
     * Kept so the viewState handlers can show or hide the paywall item; it stays null until
     * onCreateOptionsMenu runs, and the safe calls skip the toggle until then.
     */
    private var optionsMenu: Menu? = null
    private val binding by viewBinding(FragmentSeeAllWorkoutListBinding::bind)
    /**
     * Deferred because requireContext needs an attached fragment; the unsynchronized lazy relies
     * on access from the main thread, where view callbacks and lifecycleScope run.
     */
    private val linearLayoutManager by lazy(LazyThreadSafetyMode.NONE) {
        LimitScrollLinearLayoutManager(requireContext())
    }
    /**
     * Created with the fragment, so the same adapter and its items are reattached if the view is
     * recreated.
     */
    private val adapter = GroupAdapter<GroupieViewHolder>()

    /**
     * The factory reads the arguments only when the view model is first created, so a missing or
     * wrongly typed section fails there with a NullPointerException from the !! checks.
     */
    internal val viewModel by viewModels<SeeAllWorkoutViewModel> {
        GenericViewModelFactory(SeeAllWorkoutViewModel::class.java) {
            val workoutSection: PersonalizedWorkoutSection
            // API 34 and up use the typed getSerializable overload; older levels cast the untyped
            // result, and a wrong type becomes null through as?.
            if (Build.VERSION.SDK_INT >= 34) {
                workoutSection = requireArguments().getSerializable(EXTRA_WORKOUTS_SECTION, PersonalizedWorkoutSection::class.java)!!
            } else {
                workoutSection = (requireArguments().getSerializable(EXTRA_WORKOUTS_SECTION) as? PersonalizedWorkoutSection)!!
            }
            val restrictNonPremiumUser = requireArguments().getBoolean(EXTRA_RESTRICT_NON_PREMIUM_USER)
            val isFeaturedWorkoutList = requireArguments().getBoolean(EXTRA_IS_FEATURED)
            SeeAllWorkoutViewModel(workoutSection, isFeaturedWorkoutList, restrictNonPremiumUser)
        }
    }

    override fun _nr_setTrace(trace: Trace?) {
        // No trace is kept for this fragment.
    }

    /**
     * The startTracing, enterMethod and exitMethod calls bracket the body so the agent times
     * onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("SeeAllWorkoutListFragment")
        TraceMachine.enterMethod(null, "SeeAllWorkoutListFragment#onCreate", null)
        super.onCreate(savedInstanceState)

        // Without this call the host never calls onCreateOptionsMenu, optionsMenu stays null and
        // the paywall item never appears.
        setHasOptionsMenu(true)
        TraceMachine.exitMethod()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        optionsMenu = menu
        inflater.inflate(R.menu.menu_featured_workout, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Only the paywall item is handled here; the view model decides what follows, reported back
     * through events.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.menu_item_action_show_paywall) {
            viewModel.onShowPaywallClicked()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Clears the host title until a Locked or Unlocked state supplies one.
        requireActivity().title = null

        // launchWhenStarted pauses collection below STARTED, so no views are touched while the
        // fragment is stopped.
        lifecycleScope.launchWhenStarted {
            viewModel.viewState.collect { state ->
                when (state) {
                    is SeeAllWorkoutViewModel.ViewState.Locked -> {
                        (requireActivity() as? SingleFragmentActivity)?.let { singleFragmentActivity ->
                            singleFragmentActivity.setToolbarCenteredTitle(state.title)
                        } ?: run {
                            // Used when the host is not a SingleFragmentActivity and so has no
                            // centered toolbar title.
                            requireActivity().title = state.title
                        }

                        binding.loader.isVisible = false
                        // Every state rebuilds the items from state.workouts, and
                        // GroupAdapter.update diffs them against the current list.
                        adapter.update(state.workouts.map { WorkoutInSeeAllListItem(it) })

                        // This cast throws if the parent does not give membershipBackground margin
                        // layout params.
                        val paywallLayoutParams = binding.membershipBackground.layoutParams as ViewGroup.MarginLayoutParams

                        // The top margin grows with lockedCount: for example a lockedCount of 3
                        // and a dimension of 80 px gives 240 px, with the other margins kept.
                        paywallLayoutParams.setMargins(
                            paywallLayoutParams.leftMargin,
                            state.lockedCount * requireContext().resources
                                .getDimensionPixelOffset(
                                    R.dimen.past_featured_workout_top_margin
                                ),
                            paywallLayoutParams.rightMargin,
                            paywallLayoutParams.bottomMargin
                        )

                        binding.membershipGroup.isVisible = true
                        // Scrolling is switched off while locked and back on in Unlocked.
                        linearLayoutManager.verticalScrollEnabled = false
                        optionsMenu?.findItem(R.id.menu_item_action_show_paywall)?.isVisible = true

                        // Called after the item update so the list becomes visible with the new
                        // items.
                        showList()
                    }
                    is SeeAllWorkoutViewModel.ViewState.Unlocked -> {
                        (requireActivity() as? SingleFragmentActivity)?.let { singleFragmentActivity ->
                            singleFragmentActivity.setToolbarCenteredTitle(state.title)
                        } ?: run {
                            requireActivity().title = state.title
                        }

                        binding.loader.isVisible = false
                        adapter.update(state.workouts.map { WorkoutInSeeAllListItem(it) })
                        binding.membershipGroup.isGone = true
                        linearLayoutManager.verticalScrollEnabled = true
                        optionsMenu?.findItem(R.id.menu_item_action_show_paywall)?.isVisible = false

                        showList()
                    }
                    is SeeAllWorkoutViewModel.ViewState.Empty -> {
                        // Empty also hides the list and the paywall group, leaving only the error
                        // view with its retry button.
                        with(binding) {
                            errorState.isVisible = true
                            loader.isGone = true
                            membershipGroup.isGone = true
                            featuredWorkoutsList.isGone = true
                        }
                        optionsMenu?.findItem(R.id.menu_item_action_show_paywall)?.isVisible = false
                    }
                    is SeeAllWorkoutViewModel.ViewState.Loading -> {
                        // Loading hides everything but the loader, including the paywall menu
                        // item.
                        with(binding) {
                            loader.isVisible = true
                            errorState.isGone = true
                            membershipGroup.isGone = true
                            featuredWorkoutsList.isGone = true
                        }
                        optionsMenu?.findItem(R.id.menu_item_action_show_paywall)?.isVisible = false
                    }
                }
            }
        }

        // Events are collected in a separate coroutine so a burst of view states does not hold up
        // navigation.
        lifecycleScope.launchWhenStarted {
            viewModel.events.collect { event ->
                when (event) {
                    is SeeAllWorkoutViewModel.Event.ShowPaywall -> {
                        requireActivity().startActivity(
                            PremiumPurchaseActivity.createIntent(requireContext(), PaywallTracking.UiSource.PAST_FEATURED_WORKOUTS)
                        )
                    }
                    is SeeAllWorkoutViewModel.Event.ShowWorkoutDetail -> {
                        // The detail is opened in its own coroutine on lifecycleScope, so the
                        // event collector does not wait for it.
                        lifecycleScope.launch {
                            StandaloneWorkoutsListFragment.startStandaloneDetail(requireActivity(), event.workoutData, false, onStartWorkoutAction = event.onStartAction)
                        }
                    }
                    is SeeAllWorkoutViewModel.Event.ShowSoldaVikDetail -> {
                        // activity may be null here, and then the start call is skipped.
                        activity?.startActivity(
                            SoldaVikDetailFragment.createIntent(requireContext(), event.workoutData, null)
                        )
                    }
                }
            }
        }

        // The cast holds because only WorkoutInSeeAllListItem instances are ever passed to
        // adapter.update.
        adapter.setOnItemClickListener { item, _ ->
            viewModel.onWorkoutClicked((item as WorkoutInSeeAllListItem).workout)
        }

        with(binding) {
            featuredWorkoutsList.apply {
                // The custom layout manager is what the Locked and Unlocked states switch
                // scrolling on and off through.
                layoutManager = linearLayoutManager
                adapter = this@SeeAllWorkoutListFragment.adapter
                addItemDecoration(DividerItemDecorationBetweenRows(requireContext()))
            }

            // Retry starts a workout list sync only when the view model reports a connection;
            // offline, the tap does nothing.
            errorState.setOnCtaButtonClickListener(object : RtEmptyStateView.OnCtaButtonClickListener {
                override fun onCtaButtonClicked() {
                    if (viewModel.isConnected) {
                        EntitySyncManager.syncWorkoutLists()
                    }
                }
            })

            // Routed through the same view model call as the menu item, so both lead to the same
            // ShowPaywall event.
            membershipUnlockButton.setOnClickListener {
                viewModel.onShowPaywallClicked()
            }
        }
    }

    /**
     * Shared by Locked and Unlocked; unlike the Empty and Loading branches it leaves
     * membershipGroup alone, since each caller sets it itself.
     */
    private fun showList() = with(binding) {
        errorState.isGone = true
        loader.isGone = true
        featuredWorkoutsList.isVisible = true
    }
}

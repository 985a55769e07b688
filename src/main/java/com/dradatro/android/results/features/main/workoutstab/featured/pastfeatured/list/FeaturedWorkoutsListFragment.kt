/*
 * Shows the featured workouts list inside a generic single-fragment activity, letting non-premium
 * users see only a teaser. The view model is built lazily from the UI source placed in the
 * fragment arguments by createIntent. Two coroutines collect its view state and its one-off
 * events: the state drives which of the progress bar, empty state, paywall teaser and list are
 * visible, and whether the "Get Premium" menu item shows. Taps on list items, the menu item, the
 * paywall button and the empty-state button call back into the view model or start a sync.
 */
package com.dradatro.android.results.features.main.workoutstab.featured.pastfeatured.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.dradatro.android.kotlinfunctions.FragmentViewBindingDelegate
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.results.activities.SingleFragmentActivity
import com.dradatro.android.results.features.bookmarkedworkouts.view.LimitScrollLinearLayoutManager
import com.dradatro.android.results.features.entitysync.EntitySyncManager
import com.dradatro.android.results.features.main.workoutstab.featured.pastfeatured.FeaturedWorkoutTracking
import com.dradatro.android.results.features.main.workoutstab.featured.pastfeatured.FeaturedWorkoutsViewModel
import com.dradatro.android.results.features.main.workoutstab.featured.pastfeatured.FeaturedWorkoutsViewModel.Event.ShowPaywall
import com.dradatro.android.results.features.main.workoutstab.featured.pastfeatured.FeaturedWorkoutsViewModel.Event.ShowWorkoutDetail
import com.dradatro.android.results.features.main.workoutstab.featured.pastfeatured.FeaturedWorkoutsViewModel.ViewState.Loading
import com.dradatro.android.results.features.main.workoutstab.featured.pastfeatured.FeaturedWorkoutsViewModel.ViewState.NetworkError
import com.dradatro.android.results.features.main.workoutstab.featured.pastfeatured.FeaturedWorkoutsViewModel.ViewState.NonPremium
import com.dradatro.android.results.features.main.workoutstab.featured.pastfeatured.FeaturedWorkoutsViewModel.ViewState.Premium
import com.dradatro.android.results.features.main.workoutstab.featured.pastfeatured.GetFeaturedWorkoutsUseCase
import com.dradatro.android.results.features.main.workoutstab.featured.pastfeatured.WorkoutsQuantity
import com.dradatro.android.results.features.standaloneworkouts.StandaloneWorkoutsListFragment
import com.dradatro.android.results.fragments.BaseTrackingFragment
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.FragmentFeaturedWorkoutsListBinding
import com.dradatro.android.results.purchase.ui.PremiumPurchaseActivity
import com.dradatro.android.results.purchase.experiment.c.PaywallExperimentFragmentC
import com.dradatro.android.ui.components.emptystate.RtEmptyStateView
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlin.LazyThreadSafetyMode

class FeaturedWorkoutsListFragment : BaseTrackingFragment() {

    companion object {
        /**
         * The source is stored under EXTRA_UI_SOURCE, which the view model factory later reads
         * back; hosting this fragment without that argument makes the cast in the factory throw on
         * first view model access.
         */
        fun createIntent(context: Context, source: FeaturedWorkoutTracking.UiSource): Intent {
            val bundle = Bundle().apply {
                putParcelable(EXTRA_UI_SOURCE, source)
            }
            val contentClass = FeaturedWorkoutsListFragment::class.java
            val paywallTitle = context.getString(R.string.featured_workouts_screen_title)
            return SingleFragmentActivity.getStartIntent(context, paywallTitle, contentClass, bundle)
        }

        /**
         * Reading this property creates the view model on first use, so it must only be touched
         * once the fragment has arguments, because the factory calls requireArguments.
         */
        private val FeaturedWorkoutsListFragment.viewModel get() = viewModelLazy.value

        private const val EXTRA_UI_SOURCE = "extra_ui_source_tracking"
    }

    /**
     * Set in onCreateOptionsMenu and null before that, so state updates use safe calls and any
     * state handled before the menu exists changes no item.
     */
    private var menu: Menu? = null

    private val bindingDelegate = FragmentViewBindingDelegate(this, FragmentFeaturedWorkoutsListBinding::bind)
    private val binding by bindingDelegate

    /**
     * Deferred with a lazy delegate because requireContext fails before the fragment is attached;
     * NONE skips locking, as it is first read on the main thread in onViewCreated.
     */
    private val layoutManagerLazy = lazy(LazyThreadSafetyMode.NONE) { LimitScrollLinearLayoutManager(requireContext()) }
    private val layoutManager by layoutManagerLazy

    /**
     * Held by the fragment rather than the view, so the same adapter is set on each new
     * RecyclerView.
     */
    private val adapter = GroupAdapter<GroupieViewHolder>()

    /**
     * The use case asks for all workouts; trimming to a preview for non-premium users is done in
     * the state handler below, not here.
     */
    private val viewModelLazy = viewModels<FeaturedWorkoutsViewModel> {
        GenericViewModelFactory(FeaturedWorkoutsViewModel::class.java) {
            FeaturedWorkoutsViewModel(
                getFeaturedWorkoutsUseCase = GetFeaturedWorkoutsUseCase(workoutsQuantity = WorkoutsQuantity.AllWorkouts),
                uiSource = requireArguments().get(EXTRA_UI_SOURCE) as FeaturedWorkoutTracking.UiSource
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is never called and menu stays null.
        setHasOptionsMenu(true)
    }

    @Suppress("LocalVariableName")
    override fun onCreateOptionsMenu(menu: Menu, _inflater: MenuInflater) {
        // Kept so the view state collector can later show or hide the "Get Premium" item.
        this.menu = menu
        val inflater = _inflater
        inflater.inflate(R.menu.menu_featured_workout, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_featured_workouts_list, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.menu_get_premium -> {
            // The tap goes through the view model's event stream, so the paywall is opened by the
            // events collector just as for the paywall button; returning true marks the item as
            // handled.
            viewModel.mutableEvents.tryEmit(FeaturedWorkoutsViewModel.Event.ShowPaywall)
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The collector runs on the fragment's lifecycleScope and suspends inside collect, so
        // state and events each need their own coroutine.
        lifecycleScope.launchWhenCreated {
            viewModel.viewState
                .collect { viewState ->
                    when (viewState) {
                        is Premium     -> {
                            binding.progressBar.visibility = View.GONE
                            // Premium users get every workout as a list item; update replaces the
                            // adapter contents with this new list.
                            adapter.update(viewState.workouts.map(::FeaturedWorkoutsListItem))
                            binding.paywallTeaser.visibility = View.GONE
                            // Scrolling is enabled here and disabled for NonPremium, so the
                            // trimmed preview stays fixed behind the teaser.
                            layoutManager.shouldScroll = true
                            /** Disable "Get Premium" action in menu */
                            menu?.findItem(R.id.menu_get_premium)?.isVisible = false
                            showContent()
                        }
                        is NonPremium  -> {
                            binding.progressBar.visibility = View.GONE
                            // Only the first three workouts are shown: with ten workouts the list
                            // holds items 1 to 3, and with two workouts both are shown.
                            adapter.update(viewState.workouts.take(3).map(::FeaturedWorkoutsListItem))
                            binding.paywallTeaser.visibility = View.VISIBLE
                            layoutManager.shouldScroll = false
                            /** Enable and show "Get Premium" action in menu */
                            menu?.findItem(R.id.menu_get_premium)?.isVisible = true
                            showContent()
                        }
                        // The empty state shown here carries the call-to-action button whose
                        // listener below may trigger a workout sync.
                        NetworkError   -> {
                            binding.apply {
                                emptyState.visibility = View.VISIBLE
                                progressBar.visibility = View.GONE
                                paywallTeaser.visibility = View.GONE
                                recyclerView.visibility = View.GONE
                            }
                            /**
                             * Data is unavailable here. Keep "Get Premium" disabled there.
                             */
                            menu?.findItem(R.id.menu_get_premium)?.isVisible = false
                        }
                        Loading        -> {
                            binding.apply {
                                progressBar.visibility = View.VISIBLE
                                emptyState.visibility = View.GONE
                                paywallTeaser.visibility = View.GONE
                                recyclerView.visibility = View.GONE
                            }
                            /**
                             * Data is unavailable here. Keep "Get Premium" disabled there.
                             */
                            menu?.findItem(R.id.menu_get_premium)?.isVisible = false
                        }
                    }
                }
        }
        // Collected separately from the view state because each collect suspends its coroutine.
        lifecycleScope.launchWhenCreated {
            viewModel.events
                .collect { oneOffEvent ->
                    when (oneOffEvent) {
                        ShowPaywall -> {
                            requireActivity().startActivity(
                                PremiumPurchaseActivity.getStartIntent(
                                    requireContext(),
                                    PaywallExperimentFragmentC::class.java
                                )
                            )
                        }
                        is ShowWorkoutDetail -> {
                            // The detail screen is opened in a child coroutine so the event
                            // collector can keep receiving events while it runs.
                            lifecycleScope.launch {
                                StandaloneWorkoutsListFragment.showWorkoutDetail(
                                    requireActivity(),
                                    oneOffEvent.workoutData,
                                    false,
                                    onStartWorkoutAction = oneOffEvent.onStartWorkoutAction
                                )
                            }
                        }
                    }
                }
        }
        // Every item added to the adapter is a FeaturedWorkoutsListItem, so the cast holds; items
        // with no standaloneWorkoutData ignore the tap.
        adapter.setOnItemClickListener { item, _ ->
            (item as FeaturedWorkoutsListItem).run {
                itemData.standaloneWorkoutData?.let { workoutData ->
                    viewModel.onWorkoutClicked(workoutData)
                }
            }
        }
        // First access here creates the layout manager through its lazy delegate.
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        binding.emptyState.setOnCtaButtonClickListener(object : RtEmptyStateView.OnCtaButtonClickListener {
            override fun onClick() {
                // When the view model reports that workouts cannot be synced, the tap does
                // nothing.
                if (viewModel.canSyncWorkouts) {
                    EntitySyncManager.syncWorkoutLists()
                }
            }
        })
        // Emits the same ShowPaywall event as the menu item, so both open the same purchase
        // screen.
        binding.paywallButton.setOnClickListener {
            viewModel.mutableEvents.tryEmit(ShowPaywall)
        }
    }

    /**
     * Leaves the paywall teaser untouched, as the Premium and NonPremium branches set its
     * visibility before calling this.
     */
    private fun showContent() {
        binding.apply {
            emptyState.visibility = View.GONE
            progressBar.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
        }
    }
}

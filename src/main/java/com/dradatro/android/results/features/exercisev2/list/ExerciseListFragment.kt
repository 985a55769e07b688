/*
 * Shows a searchable, filterable list of exercises and turns view-model output into UI.
 * onViewCreated sets up the toolbar, the filter chip row and the RecyclerView. It then collects
 * two flows from ExerciseListViewModel: nonNullViewState draws the list, the add button and the
 * empty state, and viewActions opens the filter bottom sheet, shows an exercise or ends
 * multi-selection. Search text and filter-sheet choices are written into viewModel.currentFilter
 * and then pushed to viewModel.filterState. In two-pane mode, meaning a fragment tagged
 * "exercise_detail" is present, exercises open in that ExerciseDetailFragment instead of in
 * ExerciseDetailActivity.
 */
package com.dradatro.android.results.features.exercisev2.list

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.dradatro.android.kotlinfunctions.FragmentArgDelegate
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.kotlinfunctions.viewBinding
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.exercisev2.Difficulty
import com.dradatro.android.results.features.exercisev2.Exercise
import com.dradatro.android.results.features.exercisev2.detail.ExerciseDetailActivity
import com.dradatro.android.results.features.exercisev2.detail.ExerciseDetailFragment
import com.dradatro.android.results.features.exercisev2.howtovideo.HowToVideoActivity
import com.dradatro.android.results.features.exercisev2.list.filterview.ExerciseListFilterRepo
import com.dradatro.android.results.features.exercisev2.list.filterview.ExerciseListFilterView
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.FragmentExercisesListBinding
import com.dradatro.android.results.lite.databinding.LayoutBottomSheetExerciseListFilterBinding
import com.dradatro.android.results.util.ResultsTrackingHelper
import com.dradatro.android.ui.components.bottomsheet.RtBottomSheet
import com.dradatro.android.ui.components.bottomsheet.RtBottomSheet.Companion.setNegativeButton
import com.dradatro.android.ui.components.bottomsheet.RtBottomSheet.Companion.setPositiveButton
import com.dradatro.android.ui.components.bottomsheet.RtBottomSheet.Companion.setScrollingContent
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

open class ExerciseListFragment : Fragment(R.layout.fragment_exercises_list) {

    /**
     * Read through FragmentArgDelegate. After it is applied once by the state collector, it is set
     * back to null, so later state emissions neither scroll to it nor select it again.
     */
    internal var preSelectedExerciseId: String? by FragmentArgDelegate()
    /**
     * Read once, when the view model is created, and again on every render. It controls the
     * add-button container and whether rows can show a checked state.
     */
    internal var multiSelectionEnabled: Boolean by FragmentArgDelegate()

    /**
     * Created once for each fragment instance and attached again to each new RecyclerView in
     * onViewCreated, so its items outlive a recreated view.
     */
    private val adapter = GroupAdapter<GroupieViewHolder>()

    /**
     * The factory lambda runs only when viewModel is first accessed, after construction. By then
     * filterRepo, which is declared further down, is already initialized and the fragment
     * arguments can be read.
     */
    internal val viewModel: ExerciseListViewModel by viewModels {
        GenericViewModelFactory(ExerciseListViewModel::class.java) {
            ExerciseListViewModel(
                Locator.instance.exerciseLocator.exerciseWithEquipmentRepo,
                multiSelectionEnabled,
                RtDispatchers.io,
                filterRepo
            )
        }
    }

    /**
     * Computed on first read and then cached. A detail fragment added or removed later is not
     * seen. The cast requires the host activity to be ExerciseListActivity, and NONE locking
     * assumes reads happen on the main thread only.
     */
    open val isTwoPaneMode: Boolean by lazy(LazyThreadSafetyMode.NONE) {
        (activity as ExerciseListActivity).supportFragmentManager.findFragmentByTag(
            "exercise_detail"
        ) is ExerciseDetailFragment
    }

    private val binding by viewBinding(FragmentExercisesListBinding::bind)

    private val filterRepo = ExerciseListFilterRepo()

    /**
     * Set by the search item's expand and collapse listeners. updateEmptyState uses it to choose
     * between the "not found" label and the general empty container.
     */
    private var searchExpanded = false

    override fun onStart() {
        super.onStart()
        // The application context is captured on the main thread before launching. The background
        // block therefore never calls requireContext, which could fail once the fragment is
        // detached.
        val appContext = requireContext().applicationContext
        // GlobalScope is used, so the tracking call is not cancelled when the fragment stops. It
        // runs again on every onStart.
        GlobalScope.launch(RtDispatchers.io) {
            ResultsTrackingHelper.getTracker().trackScreenView(appContext,
                "all_exercises_list")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(binding.toolbar)
        setupFilterView()
        with(binding.exerciseList) {
            layoutManager = LinearLayoutManager(activity)
            adapter = this@ExerciseListFragment.adapter
            itemAnimator = null
            setHasFixedSize(true)
            addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL).apply {
                val drawable =
                    AppCompatResources.getDrawable(context, R.drawable.divider)!!
                setDrawable(drawable)
            })
        }
        // Collected in the view lifecycle scope, so collection stops when the view is destroyed
        // and binding is never touched after that.
        viewModel.nonNullViewState
            .onEach { state ->
                when (state) {
                    is ViewState.ExerciseListState -> {
                        // A local copy allows a smart cast to non-null inside this block, even
                        // though the property itself is cleared further down.
                        val preSelectedExerciseId = preSelectedExerciseId
                        // Auto-selects the view model's current exercise in the detail pane only
                        // on the first render (the adapter is still empty), in two-pane mode and
                        // when no pre-selection is pending. A pre-selection takes priority over
                        // the current exercise.
                        if (preSelectedExerciseId == null
                            && isTwoPaneMode
                            && (adapter.itemCount == 0)
                            && state.currentExercise != null
                        ) {
                            (activity as ExerciseListActivity).supportFragmentManager
                                .findFragmentByTag("exercise_detail")
                                ?.let {
                                    (it as? ExerciseDetailFragment)?.selectExercise(state.currentExercise.exerciseId)
                                }
                        }

                        binding.addExerciseContainer.visibility =
                            if (multiSelectionEnabled) View.VISIBLE else View.GONE
                        // The chip row is shown only when at least one filter is selected. A
                        // selectedCount of 0 hides it.
                        binding.filterContainerScrollView.visibility =
                            if (state.selectedCount != 0) View.VISIBLE else View.GONE
                        binding.addButton.setOnClickListener(ExerciseListClickListener(0, this))
                        binding.addButton.apply {
                            // Enabled only when at least one exercise is checked. For example,
                            // with 3 checked, the label is the multiselect string formatted with
                            // 3.
                            isEnabled = state.checkedExercises.isNotEmpty()
                            text = this@ExerciseListFragment.resources.getString(
                                R.string.exercise_list_multiselect_add, state.checkedExercises.size
                            )
                        }

                        // The whole row list is rebuilt on every state. isSelected highlights the
                        // exercise equal to currentExercise only in two-pane mode, and isChecked
                        // is forced false unless multi-selection is on.
                        val items = state.exercises.map { exercise ->
                            ExerciseItem(
                                exercise = exercise,
                                isSelected = isTwoPaneMode && state.currentExercise == exercise,
                                isChecked = multiSelectionEnabled && state.checkedExercises.contains(
                                    exercise
                                ),
                                multiSelectionEnabled = multiSelectionEnabled,
                                onClick = ::onExerciseClicked,
                                onImageClick = ::onExerciseImageClicked
                            )
                        }
                        // Groupie's update diffs the new items against the previous ones instead
                        // of replacing them all.
                        adapter.update(items)
                        if (state.selectionActive) {
                            // When the state reports selectionActive, the list jumps back to the
                            // top.
                            binding.exerciseList.scrollToPosition(0)
                        }
                        if (preSelectedExerciseId != null) {
                            // Finds the index of the pre-selected id and scrolls there. For
                            // example, a match at index 12 scrolls to 12. indexOfFirst returns -1
                            // when there is no match, and then no scroll happens.
                            val position =
                                state.exercises.indexOfFirst { it.exerciseId == preSelectedExerciseId }
                            if (position >= 0)
                                binding.exerciseList.scrollToPosition(position)
                            if (isTwoPaneMode) {
                                state.exercises.firstOrNull { preSelectedExerciseId == it.exerciseId }
                                    ?.let {
                                        // In two-pane mode the pre-selected exercise goes through
                                        // the normal click path, so the view model decides what
                                        // opens.
                                        onExerciseClicked(it)
                                    }
                            }
                            // The pre-selection is applied only once
                            this@ExerciseListFragment.preSelectedExerciseId = null
                        }
                        updateEmptyState(state.exercises.isEmpty())
                    }
                    // Clearing the adapter stops rows from a previous state staying on screen
                    // behind the empty view.
                    ViewState.EmptyListState -> {
                        adapter.clear()
                        updateEmptyState(true)
                    }
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        // One-off events from the view model, collected in the same view-bound scope as the state.
        viewModel.viewActions
            .onEach { viewAction ->
                when (viewAction) {
                    is ViewAction.ShowFilter -> {
                        val localContext = requireContext()

                        val builder = ExerciseFilterBottomSheetBuilder().apply {
                            // Runs when the sheet applies. It converts the chosen ids into Filter
                            // objects for the chip repo, in the order category, body part,
                            // difficulty, equipment, at-home, kept by LinkedHashSet. It also
                            // copies the same choices into currentFilter, pushes that to
                            // filterState and rebuilds the chip row so it matches.
                            onApply = { category, bodyParts, difficulty, equipment, neighborFriendly ->
                                val filters = viewModel.exerciseListFilterRepo.filters
                                val collectedFilter: MutableSet<ExerciseListFilterRepo.Filter> =
                                    mutableSetOf()
                                collectedFilter.addAll(category.map { c ->
                                    ExerciseListFilterRepo.Filter.CategoryFilter(
                                        c
                                    )
                                })
                                collectedFilter.addAll(bodyParts.map { bP ->
                                    ExerciseListFilterRepo.Filter.BodyPartFilter(
                                        bP
                                    )
                                })
                                collectedFilter.addAll(difficulty.map { d ->
                                    ExerciseListFilterRepo.Filter.DifficultyFilter(
                                        when (d) {
                                            // Each difficulty id is mapped back to its Difficulty.
                                            // An id other than these three throws
                                            // IllegalArgumentException inside the apply callback.
                                            Difficulty.BASIC.difficultyId -> Difficulty.BASIC
                                            Difficulty.INTERMEDIATE.difficultyId -> Difficulty.INTERMEDIATE
                                            Difficulty.TOUGH.difficultyId -> Difficulty.TOUGH
                                            else -> {
                                                throw IllegalArgumentException("Unknown difficulty level")
                                            }
                                        }
                                    )
                                })
                                collectedFilter.addAll(equipment.map { e ->
                                    ExerciseListFilterRepo.Filter.EquipmentFilter(e)
                                })
                                if (neighborFriendly)
                                    collectedFilter.add(
                                        ExerciseListFilterRepo.Filter.AppropriateAtHomeOnlyFilter)
                                filters.value = LinkedHashSet(collectedFilter)
                                viewModel.currentFilter = viewModel.currentFilter.copy(
                                    category = category,
                                    bodyPart = bodyParts,
                                    difficulty = difficulty,
                                    equipment = equipment,
                                    appropriateAtHomeOnly = neighborFriendly
                                )
                                viewModel.filterState.value = viewModel.currentFilter
                                setupFilterView()
                            }
                            // The builder is seeded with the filter carried by the action, so the
                            // sheet opens showing the current selections.
                            categories = viewAction.filter.category
                            bodyParts = viewAction.filter.bodyPart
                            difficultyIds = viewAction.filter.difficulty
                            equipmentIds = viewAction.filter.equipment
                            neighborFriendly = viewAction.filter.appropriateAtHomeOnly
                        }

                        val rtBottomSheetView = RtBottomSheet(localContext).apply {
                            LayoutInflater.from(localContext).let { inflater ->
                                val bottomSheetBinding =
                                    LayoutBottomSheetExerciseListFilterBinding.inflate(
                                        inflater, binding.root, false
                                    )
                                // Each section setup fills its part of the sheet from the
                                // builder's current state. Equipment choices come from the list
                                // carried by the action.
                                builder.setupCategoryFilter(localContext, bottomSheetBinding)

                                builder.setupBodyPartsFilter(localContext, bottomSheetBinding)

                                builder.setupDifficultyFilter(localContext, bottomSheetBinding)

                                builder.setupEquipmentFilter(
                                    bottomSheetBinding,
                                    viewAction.equipment
                                )

                                bottomSheetBinding.filterNeighborFriendlyCheckbox.apply {
                                    // The at-home option is a single checkbox, not part of a
                                    // multi-select group. Its listener and initial state both use
                                    // the shared builder.
                                    multiSelectEnabled = false
                                    onCheckedChangeListener = ExerciseFilterNeighborFriendlyListener(
                                        builder)
                                    isChecked = builder.neighborFriendly
                                }
                                bottomSheetBinding.root.let {
                                    binding.titleTextContainer.text = localContext.resources.getString(
                                        R.string.filter
                                    )
                                    this.setScrollingContent(it)
                                    headerVisible = false

                                    // The apply, reset and dismiss callbacks all receive the same
                                    // builder, so each one works on the selections made in this
                                    // sheet instance. Reset also gets the sheet binding and
                                    // equipment list, to set up the sections again.
                                    this.setPositiveButton(R.string.exercise_list_filter_cta_apply,
                                        callback = ExerciseFilterApplyAction(builder))
                                    this.setNegativeButton(R.string.exercise_list_filter_cta_reset,
                                        callback = ExerciseFilterSetupAction(
                                            builder = builder,
                                            binding = bottomSheetBinding,
                                            equipmentList = viewAction.equipment,
                                            context = localContext
                                        ))
                                    this.dismissCallback = ExerciseFilterDisposeAction(builder)
                                }
                            }
                        }
                        rtBottomSheetView.show()
                    }
                    is ViewAction.OpenExercise -> {
                        // In two-pane mode the detail fragment switches exercise in place.
                        // Otherwise ExerciseDetailActivity is started with the exercise id under
                        // "key_id".
                        if (isTwoPaneMode) {
                            (activity as ExerciseListActivity).supportFragmentManager
                                .findFragmentByTag("exercise_detail")
                                ?.let { (it as? ExerciseDetailFragment)?.selectExercise(viewAction.exercise.exerciseId) }
                        } else {
                            val activity = requireActivity()
                            val intent = Intent(activity, ExerciseDetailActivity::class.java)
                            intent.putExtras(Bundle().apply {
                                putString("key_id", viewAction.exercise.exerciseId)
                            })
                            activity.startActivity(intent)
                        }
                    }
                    is ViewAction.FinishMultiSelection -> {
                        // The ids are handed to finishWithSelection, which subclasses can override
                        // to deliver them.
                        finishWithSelection(viewAction.selectedIds)
                    }
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Removes any existing chip view and adds a new ExerciseListFilterView at index 0, so the row
     * reflects the repo's current filters. Called on view creation and after each apply.
     */
    private fun setupFilterView() {
        binding.filterContainerScrollView.removeAllViews()
        val inPlaceLayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            bottomMargin =
                requireContext().resources.getDimensionPixelSize(R.dimen.adidas_spacing_150)
        }
        binding.filterContainerScrollView.addView(
            ExerciseListFilterView(
                requireContext(),
                viewModel.exerciseListFilterRepo
            ), 0, inPlaceLayoutParams
        )
    }

    /**
     * With show true, it makes exactly one of the two empty views visible, depending on
     * searchExpanded, and leaves the other's visibility unchanged. With show false, it hides both.
     */
    private fun updateEmptyState(show: Boolean) {
        binding.apply {
            if (show) {
                if (searchExpanded) {
                    searchNotFoundLabel.visibility = View.VISIBLE
                } else {
                    emptyContainer.visibility = View.VISIBLE
                }
            } else {
                searchNotFoundLabel.visibility = View.GONE
                emptyContainer.visibility = View.GONE
            }
        }
    }

    /**
     * Open so subclasses can replace the toolbar setup. It wires the title, back navigation, the
     * menu and search.
     */
    open fun setupToolbar(toolbar: Toolbar) {
        toolbar.findViewById<TextView>(R.id.centeredTitle).text =
            getString(R.string.workout_tab_access_all_exercises)

        toolbar.setNavigationIcon(R.drawable.arrow_back_32)
        toolbar.setNavigationOnClickListener(ExerciseListClickListener(1, this))

        toolbar.inflateMenu(R.menu.menu_fragment_all_exercises)
        toolbar.setOnMenuItemClickListener(FilterMenuItemClickListener(this))

        val searchItem = toolbar.menu.findItem(R.id.menu_item_action_search)
        val searchView = searchItem?.actionView as? SearchView
        searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false leaves submit handling to SearchView. Filtering already happens on
            // every text change.
            override fun onQueryTextSubmit(query: String?) = false

            override fun onQueryTextChange(newText: String?): Boolean {
                // Only a real change in text triggers a reload. For example, typing "p" when
                // filterString is null differs and reloads, while an identical repeated callback
                // does nothing. isLoading is set before the new filter is pushed to filterState.
                if (newText != viewModel.currentFilter.filterString) {
                    viewModel.isLoading = true
                    viewModel.currentFilter =
                        viewModel.currentFilter.copy(filterString = newText)
                    viewModel.filterState.value = viewModel.currentFilter
                }
                return false
            }
        })

        searchItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                searchExpanded = true
                // If the general empty view is showing when search opens, it is swapped for the
                // "not found" label, matching what updateEmptyState would show while searching.
                if (binding.emptyContainer.visibility == View.VISIBLE) {
                    binding.searchNotFoundLabel.visibility = View.VISIBLE
                    binding.emptyContainer.visibility = View.GONE
                }
                return true
            }

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                // Collapsing only clears the flag. The empty views are updated on the next call to
                // updateEmptyState.
                searchExpanded = false
                return true
            }

        })
    }

    /**
     * Open for subclasses. Selection goes through the view model, and this class navigates only
     * when a ViewAction.OpenExercise arrives.
     */
    open fun onExerciseClicked(exercise: Exercise) {
        viewModel.onExerciseSelected(exercise)
    }

    private fun onExerciseImageClicked(exercise: Exercise) {
        // A tap on a row's image opens the how-to video for that exercise instead of selecting it.
        val intent = HowToVideoActivity.createIntent(requireContext(), exercise)
        requireContext().startActivity(intent)
    }

    open fun finishWithSelection(checkedExerciseIds: List<String>) {
        // The default implementation ignores the ids and just finishes the host activity.
        requireActivity().finish()
    }

    companion object
}

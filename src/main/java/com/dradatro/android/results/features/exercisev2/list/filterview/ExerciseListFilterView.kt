/*
 * Shows the currently selected exercise list filters as a row of removable chips. The view gets
 * its view model from the hosting context's view model store. On each attach it starts collecting
 * the view model's state, and every emission clears the row and rebuilds one chip per filter, in
 * the set's order. Tapping a chip's close icon writes a smaller filter set back into the
 * repository the view model watches, which produces a new state and so a rebuilt row.
 */
package com.dradatro.android.results.features.exercisev2.list.filterview

import android.content.Context
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.results.lite.R
import com.dradatro.android.themes.ThemeUtil
import com.dradatro.android.ui.components.chip.RtChip
import com.dradatro.android.ui.layout.lifecycleowners.LifecycleAwareLinearLayout
import kotlinx.coroutines.launch

class ExerciseListFilterView: LifecycleAwareLinearLayout {

    private val viewModelLazy: Lazy<ExerciseListFilterViewModel>
    val exerciseListFilterRepo: ExerciseListFilterRepo

    private val viewModel: ExerciseListFilterViewModel
        get() = viewModelLazy.value

    constructor(context: Context, exerciseListFilterRepo: ExerciseListFilterRepo) : super(context, null, 0) {
        this@ExerciseListFilterView.exerciseListFilterRepo = exerciseListFilterRepo

        viewModelLazy = run {
            // The context must implement ViewModelStoreOwner, otherwise construction fails with
            // IllegalStateException.
            val viewModelStoreOwner = context as? ViewModelStoreOwner
                ?: throw IllegalStateException("View context does not implement the ViewModelStoreOwner interface")
            // The view model is created lazily on first access to viewModel. The factory runs only
            // when the store holds no ExerciseListFilterViewModel yet, so a later view in the same
            // store reuses the existing one together with its original repository.
            ViewModelLazy(
                ExerciseListFilterViewModel::class,
                { viewModelStoreOwner.viewModelStore },
                {
                    GenericViewModelFactory(ExerciseListFilterViewModel::class.java) {
                        ExerciseListFilterViewModel(exerciseListFilterRepo)
                    }
                }
            )
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        lifecycleScope.launch {
            viewModel.viewState.collect {
                when (it) {
                    ExerciseListFilterViewModel.ViewState.NoFilters -> {
                        removeAllViews()
                    }
                    is ExerciseListFilterViewModel.ViewState.SelectedFilters -> {
                        // Chips are rebuilt from scratch on every emission, so chips for removed
                        // filters never remain.
                        removeAllViews()
                        // Only the first chip gets the leading 200 spacing and only the last gets
                        // the trailing 200; other chips get 0 on the left and 100 on the right.
                        // With three filters, chip 0 is 200/100, chip 1 is 0/100 and chip 2 is
                        // 0/200; a single chip is 200/200.
                        it.filtersSet.forEachIndexed { index, filter ->
                            val leftMargin =
                                if (index == INITIAL_INDEX) R.dimen.adidas_spacing_200 else R.dimen.adidas_spacing_0
                            val rightMargin =
                                if (index == it.filtersSet.size - 1) R.dimen.adidas_spacing_200 else R.dimen.adidas_spacing_100

                            RtChip(context).apply {
                                layoutParams = LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT
                                ).apply {
                                    context.resources.let {
                                        this.rightMargin = it.getDimensionPixelSize(rightMargin)
                                        this.leftMargin = it.getDimensionPixelSize(leftMargin)
                                    }
                                }
                                rightIcon = ContextCompat.getDrawable(context, R.drawable.cross_24)
                                rightIconSize = 0
                                rightIconTint =
                                    ThemeUtil.resolveColorAttr(android.R.attr.textColorPrimary, context)
                                outlineColor =
                                    android.R.attr.textColorPrimary?.let { attr ->
                                        ThemeUtil.resolveColorAttr(attr, context)
                                    }
                                text = when (filter) {
                                    is ExerciseListFilterRepo.Filter.BodyPartFilter -> context.getString(
                                        filter.value.stringRes
                                    )
                                    is ExerciseListFilterRepo.Filter.CategoryFilter -> context.getString(
                                        filter.value.stringRes
                                    )
                                    is ExerciseListFilterRepo.Filter.DifficultyFilter -> context.getString(
                                        filter.value.stringRes
                                    )
                                    ExerciseListFilterRepo.Filter.AppropriateAtHomeOnlyFilter -> context.getString(
                                        R.string.exercise_list_filter_neighbor_friendly
                                    )
                                    is ExerciseListFilterRepo.Filter.EquipmentFilter -> {
                                        // Equipment filters hold an id, so the name is looked up
                                        // in the equipment list carried by the state, which
                                        // includes the no-equipment entry; first throws
                                        // NoSuchElementException if no entry has that id.
                                        val filterEquipment =
                                            it.availableEquipment.first { equipment ->
                                                equipment.id == filter.value
                                            }
                                        filterEquipment.name
                                    }
                                }
                                // Tapping the close icon drops this chip's filter from the selected set
                                rightIconClicks.subscribe {
                                    val filters = viewModel.exerciseListFilterRepo.filters
                                    // A fresh LinkedHashSet is assigned instead of changing the
                                    // current set in place, and it keeps the remaining filters in
                                    // their order; the view model's collector then sees the new
                                    // set and emits a new state.
                                    filters.value = LinkedHashSet<ExerciseListFilterRepo.Filter>().apply {
                                        addAll(filters.value - filter)
                                    }
                                }
                            }.let { chipView ->
                                addView(chipView)
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Index of the first chip, which gets the wider leading margin.
         */
        const val INITIAL_INDEX = 0
    }
}

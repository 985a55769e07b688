/*
 * Shows tag filters as a row of choice chips and relays chip taps to a shared view model. On
 * attach, changes to the checked chip index are sent as ClickFilterByTag actions on the view
 * model's action stream. Each ShowTagFilters state rebuilds all chips under a fresh controller.
 * Positions from the event flow scroll the row to that chip. Rx subscriptions and coroutines are
 * torn down on detach and recreated on the next attach.
 */
package com.dradatro.android.partneraccounts.presentation.features.overview.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.partneraccounts.databinding.ViewPartnerAccountsOverviewTagFilterBinding
import com.dradatro.android.partneraccounts.presentation.features.overview.viewmodel.FilterAction
import com.dradatro.android.partneraccounts.presentation.features.overview.viewmodel.PartnerAccountsOverviewTagsFilterViewModel
import com.dradatro.android.partneraccounts.presentation.features.overview.viewmodel.PartnerAccountsTagsFilterViewState
import com.dradatro.android.ui.components.chip.RtChip
import com.dradatro.android.ui.components.chip.controller.ChoiceChipController
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class PartnerAccountsOverviewTagsFilterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defaultStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defaultStyleAttr) {

    private val chipMarginEnd = context.resources.getDimensionPixelSize(com.dradatro.android.zendesk.R.dimen.spacing_xs)
    private val disposables = CompositeDisposable()
    /**
     * A var because each ShowTagFilters state swaps in a new controller, and the subscription must
     * follow the current one.
     */
    private var chipController = ChoiceChipController()
    /**
     * The main dispatcher is used because collectors touch views, and SupervisorJob keeps one
     * failing collector from cancelling the other.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    private val viewModel: PartnerAccountsOverviewTagsFilterViewModel by run {
        // The owner check runs during construction, so the context must already be a
        // ViewModelStoreOwner; the view model itself is created on first access and shared through
        // that store.
        val owner = this.context as? ViewModelStoreOwner
            ?: throw IllegalStateException("View context does not implement the ViewModelStoreOwner interface")
        ViewModelLazy(
            PartnerAccountsOverviewTagsFilterViewModel::class,
            { owner.viewModelStore },
            {
                GenericViewModelFactory(PartnerAccountsOverviewTagsFilterViewModel::class.java) {
                    PartnerAccountsOverviewTagsFilterViewModel()
                }
            }
        )
    }

    /**
     * Passing this as parent attaches the inflated layout inside this view.
     */
    internal val binding = ViewPartnerAccountsOverviewTagFilterBinding.inflate(LayoutInflater.from(context), this)

    private fun setupChipController() {
        disposables.addAll(
            chipController
                .checkedIndexSubject
                .distinctUntilChanged()
                .subscribe({ chipIndex ->
                    scope.launch {
                        viewModel.actionStream.emit(FilterAction.ClickFilterByTag(chipIndex))
                    }
                }, { error -> error.stackTrace })
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setupChipController()
        viewModel.filteredTagFiltersFlow.onEach {
            when (it) {
                is PartnerAccountsTagsFilterViewState.ShowTagFilters -> {
                    val filtersAvailable = it.tags
                    binding.tagFilterList.isVisible = true
                    binding.tagFilterChips.removeAllViews()
                    // Clearing drops the subscription to the old controller before it is replaced;
                    // the setupChipController call below subscribes to the new one.
                    disposables.clear()
                    chipController = ChoiceChipController()

                    filtersAvailable.forEachIndexed { index, filterTag ->
                        RtChip(context).apply {
                            text = filterTag
                            selectionMode = 3
                            layoutParams = ConstraintLayout.LayoutParams(
                                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                                ConstraintLayout.LayoutParams.WRAP_CONTENT
                            ).apply {
                                marginEnd = chipMarginEnd
                            }
                            // For example, tags a, b, c give three chips with only a checked; an
                            // empty list leaves the row visible but empty.
                            checked = index == DEFAULT_POSITION
                            chipController.addChip(this)
                            binding.tagFilterChips.addView(this)
                        }
                    }
                    setupChipController()
                }
                else -> return@onEach
            }
        }.launchIn(scope)

        viewModel.eventFlow.onEach { position ->
            binding.tagFilterList.post {
                // Scroll the filter list so that the chip at the given position is visible
                val chip = binding.tagFilterChips.getChildAt(position) ?: return@post
                binding.tagFilterList.smoothScrollTo(chip.left, 0)
            }
        }.launchIn(scope)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposables.clear()
        // cancelChildren leaves the scope active so the next attach can launch collectors again,
        // which cancel would prevent.
        scope.coroutineContext.cancelChildren()
    }

    companion object {
        private const val DEFAULT_POSITION = 0
    }
}

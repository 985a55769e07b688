/*
 * Binds one row of the get-started checklist. It styles the row from the element's itemState,
 * inflates the element's own layout into a view stub, and wires the continue button and the row
 * overlay to ChecklistViewModel. startObserving and stopObserving attach and detach the holder on
 * viewModel.animationInfo. The observer matches each emission to this row by layoutRes, swaps in
 * the from or to element, and passes the row to AnimationDispatcher.
 */
package com.dradatro.android.results.features.getstartedscreen.adapter.viewholder.element

import android.view.View
import android.widget.RelativeLayout
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.results.features.getstartedscreen.adapter.animation.AnimationDispatcher
import com.dradatro.android.results.features.getstartedscreen.adapter.viewholder.ViewModelHolder
import com.dradatro.android.results.features.getstartedscreen.data.AnimationInfo
import com.dradatro.android.results.features.getstartedscreen.data.ChecklistViewElement
import com.dradatro.android.results.features.getstartedscreen.viewmodel.ChecklistViewModel
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.ListItemCheckListViewBinding
import com.dradatro.android.results.util.ResultsTrackingHelper

class CheckListViewHolder(
    view: View,
    private val viewModel: ChecklistViewModel,
    private val animationDispatcher: AnimationDispatcher,
    private val lifecycleOwner: LifecycleOwner) :
    RecyclerView.ViewHolder(view) {

    private val binding = ListItemCheckListViewBinding.bind(view)
    /**
     * Set by startObserving to skip one observer emission; the observer resets it to false after
     * any non-null item.
     */
    private var ignoreChange = false
    /**
     * Becomes true on the first non-null AnimationInfo and stays true, so skipping can only happen
     * on a later re-observe.
     */
    private var hasObserved = false
    /**
     * updateElement replaces this, so the observer compares against the latest element rather than
     * the one given to bind.
     */
    private lateinit var element : ChecklistViewElement

    private fun setTextColorAttr(@AttrRes id: Int) {
        binding.titleView.setTextColor(ResultsTrackingHelper.resolveColorAttr(binding.rowContainer.context, id))
    }

    private fun setCircleTint(@ColorInt color: Int, isCompleted: Boolean) {
        binding.iconView.isVisible = isCompleted
        binding.animationView.isVisible = false
        // mutate lets this row's tint apply without changing other users of the same drawable
        // resource; getDrawable is asserted non-null.
        val drawable = ContextCompat.getDrawable(binding.rowContainer.context, R.drawable.circle_get_started)!!
        val wrappedDrawable = DrawableCompat.wrap(drawable)
        DrawableCompat.setTint(wrappedDrawable.mutate(), color)
        binding.divider.background = wrappedDrawable
    }

    fun bind(element: ChecklistViewElement, position: Int) {
        this.element = element
        // Styling is posted to run later on the main thread and reads the captured element
        // parameter, so a post queued by an earlier bind applies that bind's element. Each
        // itemState sets the circle color, icon visibility, text color and whether the overlay
        // takes clicks. State 3 uses the same divider color and secondary text as state 0 but
        // keeps the overlay enabled. Values outside 0 to 3 change none of these.
        itemView.post {
            val context = binding.rowContainer.context
            itemView.findViewById<RelativeLayout>(R.id.content).isVisible = element.isLayoutInitial()
            if (element.itemState == 2) {
                setCircleTint(ContextCompat.getColor(context, R.color.green), isCompleted = true)
                setTextColorAttr(android.R.attr.textColorPrimary)
                binding.overlayView.isEnabled = true
            } else if ((element.itemState == 1)) {
                setCircleTint(ResultsTrackingHelper.resolveColorAttr(context, com.facebook.react.R.attr.colorPrimary), isCompleted = false)
                setTextColorAttr(android.R.attr.textColorPrimary)
                binding.overlayView.isEnabled = true
            } else if ((element.itemState == 0)) {
                setCircleTint(ResultsTrackingHelper.resolveColorAttr(context, R.attr.dividerColor), isCompleted = false)
                setTextColorAttr(android.R.attr.textColorSecondary)
                binding.overlayView.isEnabled = false
            } else if ((element.itemState == 3)) {
                setCircleTint(ResultsTrackingHelper.resolveColorAttr(context, R.attr.dividerColor), isCompleted = false)
                setTextColorAttr(android.R.attr.textColorSecondary)
                binding.overlayView.isEnabled = true
            }
        }

        binding.root.post {
            binding.root.isVisible = true
        }

        // ViewStubProxy returns a null stub once inflated, so only the first bind of this holder
        // inflates element.layoutRes and sets its view models; later binds keep that inflated
        // view.
        binding.viewStubProxy.viewStub?.let { viewStub ->
            viewStub.layoutResource = element.layoutRes
            val viewModelHolder = viewStub.inflate() as ViewModelHolder
            viewModelHolder.setViewModel(element.getViewModel())
            viewModelHolder.setCheckListViewModel(viewModel)
        }

        binding.titleView.text = itemView.context.getText(element.titleResource)

        // when checks its branches in order, so with a single element position 0 hits the first
        // branch and the bottom line stays visible. With four elements, the second branch matches
        // index 3. If elements holds null, that branch never matches.
        when (position) {
            0 -> {
                binding.topView.isVisible = false
                binding.bottomView.isVisible = true
            }
            viewModel.elements.value?.let { it.size - 1 } -> {
                binding.topView.isVisible = true
                binding.bottomView.isVisible = false
            }
            else -> {
                binding.topView.isVisible = true
                binding.bottomView.isVisible = true
            }
        }

        val hasContinueButton = element.hasContinueButton
        binding.actionButton.isVisible = hasContinueButton
        if (hasContinueButton) {
            binding.actionButton.setOnClickListener {
                (binding.viewStubProxy.root as ViewModelHolder).onContinueButtonClicked({
                    binding.actionButton.isEnabled = false
                    viewModel.onItemCompleted(position)
                })
            }
        }

        binding.overlayView.setOnClickListener { viewModel.onItemClicked(element, position) }
    }

    private val animationObserver = Observer<AnimationInfo?> { item ->
        item?.let {
            hasObserved = true
            // LiveData replays its latest value on observe, and when startObserving set
            // ignoreChange, that replay is skipped once.
            if (!ignoreChange) {
                // Rows are matched by layoutRes. The from row collapses using the emitted animated
                // flag, while the to row expands without animation. A row that matches neither is
                // left unchanged.
                if (element.layoutRes == item.fromElement.layoutRes) {
                    (binding.viewStubProxy.root as ViewModelHolder).onElementCollapsed()
                    updateElement(item.fromElement, item.animated)
                } else if (element.layoutRes == item.toElement.layoutRes) {
                    (binding.viewStubProxy.root as ViewModelHolder).onElementExpanded()
                    updateElement(item.toElement, false)
                }
            }
            ignoreChange = false
        }
    }

    private fun updateElement(element: ChecklistViewElement, animated: Boolean) {
        this.element = element
        itemView.findViewById<RelativeLayout>(R.id.content).isVisible = !element.isLayoutInitial()
        setTextColorAttr(android.R.attr.textColorPrimary)
        if (element.itemState == 1) {
            // Retints the existing divider background in place instead of loading a fresh drawable
            // as setCircleTint does.
            val drawable = binding.divider.background.mutate()
            DrawableCompat.setTint(drawable, ResultsTrackingHelper.resolveColorAttr(binding.rowContainer.context, com.facebook.react.R.attr.colorPrimary))
            binding.divider.background = drawable
        }

        // Both clauses reduce to itemState == 2, so the animation view shows for state 2 whether
        // or not the layout is initial.
        binding.animationView.isVisible = (!element.isLayoutInitial() && element.itemState == 2) ||
            (element.isLayoutInitial() && element.itemState == 2)

        // Re-enables the continue button only for an element whose layout is initial, undoing the
        // disable done by the click callback.
        binding.actionButton.isEnabled = element.isLayoutInitial()

        animationDispatcher.dispatchAnimation(itemView, element, animated)
    }

    fun startObserving(animate: Boolean) {
        // Skips only when animating and a value has already been seen, so a first observe never
        // skips.
        ignoreChange = animate && hasObserved
        viewModel.animationInfo.observe(lifecycleOwner, animationObserver)
    }

    /**
     * Removes the same observer instance that startObserving added.
     */
    fun stopObserving() = viewModel.animationInfo.removeObserver(animationObserver)
}

/*
 * ConstraintLayout base for get-started items that implements ViewModelHolder with default hooks:
 * the view model setter and collapse do nothing, and the continue callback runs at once. It
 * records its first usable measured height and, on expand, sets its layout height back to that
 * value.
 */
package com.dradatro.android.results.features.getstartedscreen.adapter

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.dradatro.android.results.features.getstartedscreen.adapter.viewholder.ViewModelHolder
import com.dradatro.android.results.features.getstartedscreen.viewmodel.ChecklistViewModel

abstract class GetStartedScreenItemLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ViewModelHolder {

    /**
     * Zero means no height has been recorded yet.
     */
    var initialHeight = 0

    override fun setCheckListViewModel(viewModel: ChecklistViewModel) {
        /* this is intentionally left blank */
    }

    override fun onContinueButtonClicked(function: () -> Unit) {
        function()
    }

    override fun onElementCollapsed() {
        /* this is intentionally left blank */
    }

    override fun onElementExpanded() {
        // Requires layoutParams to be non-null. Assigning it back makes the view lay out again at
        // the new height.
        layoutParams = layoutParams.apply {
            height = initialHeight
        }
    }

    /*
        Remembers the first measured height, so that expanding restores it.
    */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // For example, with h = 0 and oldh = 0 nothing is stored and a later call records the
        // height. With h = 300 it stores 300, and a later 120 is ignored.
        if (initialHeight == 0) initialHeight = if (h > 0) h else oldh
    }
}

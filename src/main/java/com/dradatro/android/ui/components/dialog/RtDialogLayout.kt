/*
 * Stacks a dialog's header at the top, its button bar at the bottom and its content between them,
 * keeping the total within maxHeight. onMeasure first checks whether the content fits at its
 * natural height; if it does not, or if scrollable is set, the content gets exactly the height
 * left by header and buttons. The result of that check goes to onMeasureCallback, and onLayout
 * places the children from the sizes this pass stored.
 */
package com.dradatro.android.ui.components.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.dradatro.android.ui.components.databinding.RtDialogContentBinding
import com.dradatro.android.zendesk.R

class RtDialogLayout(
        context: Context,
        attrs: AttributeSet?
) : FrameLayout(context, attrs) {
    /**
     * Binds to this layout's own children on first use, so the children must already be inflated
     * by then.
     */
    private val binding: RtDialogContentBinding by lazy { RtDialogContentBinding.bind(this) }

    var onMeasureCallback: ((RtDialogMeasureResult) -> Unit)? = null

    var maxHeight: Int = 0
    /**
     * When true, the probe measure is skipped and the content always gets the remaining height.
     */
    var scrollable = false

    private var headerHeight = context.resources.getDimensionPixelSize(R.dimen.cell_height_m)

    /**
     * Index 1 is taken as the content; header and button bar are reached through the binding
     * instead.
     */
    val contentView: View get() = getChildAt(1)

    /**
     * Computed once, on first use: a big button plus spacing-200 above and below, plus a second
     * button and spacing-100 if the negative button is visible at that moment. With button 48,
     * spacing-200 16 and spacing-100 8, that is 80, or 136 with two buttons.
     */
    private val normalButtonBarHeight by lazy {
        context.resources.getDimensionPixelSize(com.dradatro.android.results.lite.R.dimen.btn_big_height).let {
            it + 2 * context.resources.getDimensionPixelSize(com.dradatro.android.results.lite.R.dimen.adidas_spacing_200)
        } +
                if (binding.dialogButtonNegative.visibility == View.VISIBLE)
                    context.resources.getDimensionPixelSize(com.dradatro.android.results.lite.R.dimen.btn_big_height) + context.resources.getDimensionPixelSize(com.dradatro.android.results.lite.R.dimen.adidas_spacing_100)
                else
                    0
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val buttonsTop = measuredHeight - binding.buttonBar.measuredHeight
        binding.dialogHeader.layout(0, 0, measuredWidth, binding.dialogHeader.measuredHeight)
        binding.buttonBar.layout(0, buttonsTop, measuredWidth, measuredHeight)
        contentView.layout(0, binding.dialogHeader.measuredHeight, measuredWidth, buttonsTop)
    }

    @SuppressLint("DrawAllocation")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        headerHeight = if (binding.dialogHeader.visibility == View.VISIBLE) context.resources.getDimensionPixelSize(R.dimen.cell_height_m) else 0

        val needsScrolling = if (!scrollable) {
            contentView.measure(
                    MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            )
            // Example: content 500, bar 80 and header 56 give 636, which exceeds a maxHeight of
            // 600, so scrolling is needed and the content later gets 600 - 80 - 56 = 464.
            contentView.measuredHeight + normalButtonBarHeight + headerHeight > maxHeight
        } else {
            true
        }

        if (binding.dialogHeader.visibility != View.VISIBLE) {
            // a hidden header takes no space
            headerHeight = 0
        }

        if (needsScrolling) {
            // if our content gets scrolled, it gets the space left by the button bar and header
            contentView.measure(
                    MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(maxHeight - normalButtonBarHeight - headerHeight, MeasureSpec.EXACTLY)
            )
        }
        // measure header, could be {0} if not visible, constraint will be met
        binding.dialogHeader.measure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY)
        )
        // measure button bar with its fixed height
        binding.buttonBar.measure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(normalButtonBarHeight, MeasureSpec.EXACTLY)
        )

        // With scrolling, content plus bar plus header add back up to maxHeight.
        val height = contentView.measuredHeight + binding.buttonBar.measuredHeight
        setMeasuredDimension(
                width,
                height + binding.dialogHeader.measuredHeight
        )
        onMeasureCallback?.let {
            it(RtDialogMeasureResult(needsScrolling))
        }
    }
}

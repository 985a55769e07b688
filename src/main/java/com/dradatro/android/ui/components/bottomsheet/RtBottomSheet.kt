/*
 * Wraps an RtBottomSheetDialog around an inflated layout that holds a header with a title and two
 * buttons, plus three alternative content areas: a scrolling container, a RecyclerView list and a
 * fixed-height container. Callers fill one area and set buttons through the companion extensions,
 * then call show(). show() makes only the area with content visible and shows the dialog. The
 * sheet starts hidden, peeks at half the display height, and on its first layout moves to
 * collapsed or expanded according to the expanded flag. Scroll listeners raise the header's
 * elevation with the scroll offset, up to a dimension cap.
 */
package com.dradatro.android.ui.components.bottomsheet

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.getSystemService
import androidx.core.view.ViewCompat
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.button.RtButton
import com.dradatro.android.ui.components.databinding.RtBottomSheetContentBinding

open class RtBottomSheet(context: Context) {
    private val context: Context = context

    @SuppressLint("InflateParams")
    internal val binding =
        RtBottomSheetContentBinding.inflate(LayoutInflater.from(context), null, false)

    /**
     * Cap for header elevation used by both scroll listeners, e.g. with a cap of 8 px an offset of
     * 3 gives 3 and an offset of 40 gives 8.
     */
    private val headerMaxElevation =
        context.resources.getDimensionPixelSize(R.dimen.bottom_sheet_header_max_elevation)

    var headerVisible = true

    /**
     * If set to false, the dialog is made cancelable before it is dismissed.
     */
    var persistent = true

    /**
     * If set to true, the sheet expands on its first layout instead of collapsing.
     */
    var expanded = false

    /**
     * Built before the init block runs, so binding.root already has a parent there.
     */
    internal val dialog = RtBottomSheetDialog(context).apply {
        with(binding) {
            setContentView(root)
            // Start hidden so nothing appears until the first layout pass picks collapsed or
            // expanded.
            behavior.state = BottomSheetBehavior.STATE_HIDDEN

            setDismissWithAnimation(true)
            val displayMetrics = DisplayMetrics().also {
                context.getSystemService<WindowManager>()?.defaultDisplay?.getMetrics(it)
            }
            // Half the display height in pixels, e.g. 2000 px gives 1000 px; if no WindowManager
            // is returned the metrics stay zero and so does the peek height.
            behavior.peekHeight = displayMetrics.heightPixels / 2
            // dismissCallback is read at dismiss time, so setting it after construction still
            // takes effect.
            setOnDismissListener { dismissCallback?.invoke(this@RtBottomSheet) }

            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    // An offset of -1 means the sheet has slid fully to its hidden position; if
                    // the behavior has not yet reported STATE_HIDDEN, the wrapper's dismiss() runs
                    // so the persistent handling applies.
                    if (slideOffset == -1f && behavior.state != BottomSheetBehavior.STATE_HIDDEN) {
                        this@RtBottomSheet.dismiss()
                    }
                }
            })
        }
    }

    var dismissCallback: ((RtBottomSheet) -> Unit)? = null

    init {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)

        // Give the header the sheet's rounded shape, tinted with the sheet's background color
        val shapeAppearanceModel =
            ShapeAppearanceModel.builder(context, R.style.ShapeAppearance_RtBottomSheet, 0).build()
        // The parent is the sheet container set up by setContentView in the dialog initializer;
        // the cast throws if its background is not a ColorDrawable.
        val sheetBackground = (binding.root.parent as View).background as ColorDrawable
        binding.header.background = MaterialShapeDrawable(shapeAppearanceModel).apply {
            setTint(sheetBackground.color)
        }

        // The scroll view's scrollY feeds the header elevation directly, so at the top (scrollY 0)
        // the header is flat.
        binding.scrollView.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
                ViewCompat.setElevation(binding.header, scrollY.coerceAtMost(headerMaxElevation).toFloat())
            }
        )
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (recyclerView.isVisible) {
                    // computeVerticalScrollOffset gives the list's total scrolled distance, not
                    // the per-event dy, so elevation reflects the absolute position.
                    val scrollOffset = recyclerView.computeVerticalScrollOffset()
                    ViewCompat.setElevation(
                        binding.header,
                        scrollOffset.coerceAtMost(headerMaxElevation).toFloat()
                    )
                }
            }
        })

        // Runs after the first layout, once the header height is known. The fixed-height area
        // fills the peek height below the header, e.g. peek 1000 px minus header 150 px gives 850
        // px. The state moves only if it is still hidden, so a state already changed elsewhere is
        // kept.
        binding.root.doOnLayout {
            val fixedHeightContent = binding.fixedHeightContentContainer
            val layoutParams = fixedHeightContent.layoutParams
            layoutParams.height = dialog.behavior.peekHeight - binding.header.height
            fixedHeightContent.layoutParams = layoutParams
            if (dialog.behavior.state == BottomSheetBehavior.STATE_HIDDEN) {
                dialog.behavior.state =
                    if (expanded) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_COLLAPSED
            }
        }
    }

    /**
     * When persistent is false the dialog is made cancelable first; after the cancel, the dismiss
     * listener reports to dismissCallback.
     */
    fun dismiss() {
        if (!persistent) {
            dialog.setCancelable(true)
        }
        dialog.cancel()
    }

    private fun bindButton(
        button: RtButton,
        @StringRes textRes: Int?,
        text: String?,
        callback: ((RtBottomSheet) -> Unit)?
    ) {
        // A string resource takes precedence over plain text; when both are null the button is
        // hidden and keeps whatever listener it had.
        val buttonText = if (textRes != null) {
            context.resources.getString(textRes)
        } else {
            text
        }

        if (buttonText != null) {
            button.text = buttonText
            button.isVisible = true
            // With a null callback the button is still visible, but clicks do nothing.
            button.setOnClickListener {
                callback?.invoke(this)
            }
        } else {
            button.isVisible = false
        }
    }

    fun show() {
        // While already showing, container visibility is not recomputed.
        if (dialog.isShowing) {
            return
        }

        // Bit mask of the areas that have content, e.g. scrolling content plus an adapter gives 1
        // or 2 = 3.
        var visible: Int = 0

        if (binding.scrollingContentContainer.childCount > 0) {
            visible = visible or SCROLL_VIEW
        }

        if (binding.recyclerView.adapter != null) {
            visible = visible or RECYCLER_LIST
        }

        if (binding.fixedHeightContentContainer.childCount > 0) {
            visible = visible or FIXED_HEIGHT_CONTENT
        }

        if (visible != 0) {
            // Only a mask with exactly one bit set matches a branch; any other mask leaves area
            // visibility as it was before dialog.show() below.
            when (visible) {
                SCROLL_VIEW -> {
                    binding.scrollView.isVisible = true
                    binding.recyclerView.isVisible = false
                    binding.fixedHeightContentContainer.isVisible = false
                    // Only the visible area takes part in nested scrolling, so dragging the sheet
                    // coordinates with that one scroller.
                    binding.scrollView.isNestedScrollingEnabled = true
                    binding.recyclerView.isNestedScrollingEnabled = false
                    if (!dialog.isShowing) {
                        dialog.show()
                    }
                }
                RECYCLER_LIST -> {
                    showRecyclerList()
                }
                FIXED_HEIGHT_CONTENT -> {
                    showFixedHeightContent()
                }
            }
            dialog.show()
        }
    }

    fun showRecyclerList() {
        binding.scrollView.isVisible = false
        binding.recyclerView.isVisible = true
        binding.fixedHeightContentContainer.isVisible = false
        binding.scrollView.isNestedScrollingEnabled = false
        binding.recyclerView.isNestedScrollingEnabled = true
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    fun showFixedHeightContent() {
        binding.scrollView.isVisible = false
        binding.recyclerView.isVisible = false
        binding.fixedHeightContentContainer.isVisible = true
        binding.scrollView.isNestedScrollingEnabled = false
        binding.recyclerView.isNestedScrollingEnabled = false
        // Fixed content does not scroll, so the header elevation is reset to 0.
        ViewCompat.setElevation(binding.header, 0.coerceAtMost(headerMaxElevation).toFloat())
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    /**
     * Replaces any previous view; the new view fills the container, whose height is set on the
     * first layout.
     */
    fun setFixedHeightContent(view: View) {
        with(binding.fixedHeightContentContainer) {
            removeAllViews()
            addView(
                view,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
        }
    }

    companion object {
        /**
         * Distinct bits, so show() can OR them into one mask.
         */
        private const val SCROLL_VIEW = 1
        private const val RECYCLER_LIST = 2
        private const val FIXED_HEIGHT_CONTENT = 4

        /**
         * Replaces any previous scrolling content; a non-empty container selects the scroll view
         * in show().
         */
        fun RtBottomSheet.setScrollingContent(view: View) {
            with(binding.scrollingContentContainer) {
                removeAllViews()
                addView(view)
            }
        }

        fun RtBottomSheet.setNegativeButton(
            @StringRes textRes: Int? = null,
            text: String? = null,
            callback: ((RtBottomSheet) -> Unit)? = null
        ) {
            bindButton(binding.buttonNegative, textRes, text, callback)
            // The negative button is re-enabled every time it is bound.
            binding.buttonNegative.isEnabled = true

            // When the negative button is visible, the title is centered with no margin.
            // Otherwise it is left-aligned with a start margin.
            with(binding.titleTextContainer) {
                this.gravity =
                    if (binding.buttonNegative.isVisible) Gravity.CENTER else Gravity.LEFT or Gravity.CENTER_VERTICAL
                val lp = (layoutParams as ConstraintLayout.LayoutParams).apply {
                    this.marginStart = if (binding.buttonNegative.isVisible) {
                        0
                    } else {
                        context.resources.getDimensionPixelOffset(R.dimen.adidas_spacing_150)
                    }
                }
                this.layoutParams = lp
            }
        }

        fun RtBottomSheet.setPositiveButton(
            @StringRes textRes: Int? = null,
            text: String? = null,
            callback: ((RtBottomSheet) -> Unit)? = null
        ) {
            // Unlike the negative button, binding this one does not change the title's gravity or
            // margin.
            bindButton(binding.buttonPositive, textRes, text, callback)
        }
    }
}

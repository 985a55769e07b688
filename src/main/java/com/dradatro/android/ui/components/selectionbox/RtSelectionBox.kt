/*
 * Renders a checkable card with an optional title, subtitle, leading icon and multi-select
 * checkmark, inflated from view_selection_box and configured from selectionBoxAttrs. Most
 * appearance properties use ViewProperty delegates, so an assignment that changes a value runs a
 * callback that updates the bound child views. The checked state lives in _checked. setChecked,
 * toggle, setCheckedSilently and performClick all change it, then refresh the icon tint and the
 * checkmark image. Its callback refreshes the drawable state and notifies onCheckedChangeListener.
 * The height is fixed by size in onMeasure, and only the checked flag survives through SavedState.
 */
package com.dradatro.android.ui.components.selectionbox

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.IntDef
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ImageViewCompat
import com.dradatro.android.themes.ThemeUtil
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.databinding.ViewSelectionBoxBinding

@SuppressLint("SupportAnnotationUsage")
class RtSelectionBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @ColorInt @AttrRes defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), Checkable {

    companion object {
        private const val SIZE_SMALL = 0
        private const val SIZE_MEDIUM = 1

        private const val MODE_SINGLE = 0
        private const val MODE_MULTI = 1

        private const val GRAVITY_TOP = 0
        private const val GRAVITY_CENTER_VERTICAL = 1
    }

    private val binding: ViewSelectionBoxBinding
    private val heightSmall by lazy { resources.getDimensionPixelSize(R.dimen.selection_box_height_small) }
    private val heightMedium by lazy { resources.getDimensionPixelSize(R.dimen.selection_box_height_medium) }
    private val stateAttr by lazy { intArrayOf(android.R.attr.state_checked) }
    var onCheckedChangeListener: ((Boolean) -> Unit)? = null
        set(value) {
            field = value
        }

    @IntDef(MODE_SINGLE, MODE_MULTI)
    annotation class SelectionMode

    /**
     * Raised while _checked changes must not reach onCheckedChangeListener: during
     * setCheckedSilently, during state restore and while the listener itself runs.
     */
    private var suppressListener: Boolean = false

    @SelectionMode
    var selectionMode: Int by ViewProperty(null, MODE_SINGLE)

    @IntDef(SIZE_SMALL, SIZE_MEDIUM)
    annotation class Size

    @Size
    var size: Int by ViewProperty({
        updateMaxLines(this)
        requestLayout()
    }, SIZE_SMALL)

    var title: String? by ViewProperty({
        // Line limits depend on title, subtitle and size together, so each of those setters
        // recomputes them.
        updateMaxLines(this)
        binding.selectionBoxTitle.visibility = if (it != null) View.VISIBLE else View.GONE
        binding.selectionBoxTitle.text = it
    }, null)

    var subtitle: String? by ViewProperty({
        updateMaxLines(this)
        binding.selectionBoxSubtitle.visibility = if (it != null) View.VISIBLE else View.GONE
        binding.selectionBoxSubtitle.text = it
    }, null)

    var icon: Drawable? by ViewProperty({ drawable ->
        if (drawable != null)
            textGravity = GRAVITY_TOP

        binding.selectionBoxIcon.visibility = if (drawable != null) View.VISIBLE else View.GONE
        binding.selectionBoxIcon.setImageDrawable(drawable)

        updateIconTint()
    }, null)

    @IntDef(GRAVITY_TOP, GRAVITY_CENTER_VERTICAL)
    annotation class TextGravity

    @TextGravity
    var textGravity: Int by ViewProperty({ newGravity ->
        if (icon != null && newGravity == GRAVITY_CENTER_VERTICAL)
            textGravity = GRAVITY_TOP
        else {
            // A vertical bias of 0 aligns the texts to the top, 0.5 centers them
            val titleParams = binding.selectionBoxTitle.layoutParams as LayoutParams
            titleParams.verticalBias =
                if (newGravity == GRAVITY_TOP) 0f else .5f
            // Reassigning the layout params makes the view pick up the changed bias.
            binding.selectionBoxTitle.layoutParams = titleParams
            val subtitleParams = binding.selectionBoxSubtitle.layoutParams as LayoutParams
            subtitleParams.verticalBias =
                if (newGravity == GRAVITY_TOP) 0f else .5f
            binding.selectionBoxSubtitle.layoutParams = subtitleParams
        }
    }, GRAVITY_TOP)

    /**
     * The callback fires only on an actual change, so setting the current value neither refreshes
     * the drawable state nor calls the listener.
     */
    private var _checked: Boolean by ViewProperty<Boolean>({
        refreshDrawableState()
        // Skip the listener while the state is set silently or from within the listener
        if (!suppressListener) {
            // Raising the flag before the call means a listener that calls setChecked again
            // changes the state without being notified a second time.
            suppressListener = true
            onCheckedChangeListener?.invoke(it)
            suppressListener = false
        }
    }, false)

    var multiSelectEnabled: Boolean = false
        set(value) {
            if (value) {
                binding.multiSelectIcon.visibility = View.VISIBLE
                // While hidden, the image is still kept current by every checked change, and it is
                // refreshed here when the icon is shown.
                updateCheckmarkIcon()
            } else {
                binding.multiSelectIcon.visibility = View.GONE
            }
            field = value
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_selection_box, this)
        binding = ViewSelectionBoxBinding.bind(this)

        clipToOutline = true
        isClickable = true
        isFocusable = true

        setBackgroundResource(R.drawable.selection_box_background)

        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.selectionBoxAttrs, defStyleAttr, 0)

        // Values equal to a delegate's default trigger no callback, so a missing title or subtitle
        // leaves its TextView as the layout inflated it.
        selectionMode = typedArray.getInt(R.styleable.selectionBoxAttrs_selectionMode, MODE_SINGLE)
        size =
            typedArray.getInt(R.styleable.selectionBoxAttrs_size, SIZE_SMALL)
        title = typedArray.getString(R.styleable.selectionBoxAttrs_title)
        subtitle = typedArray.getString(R.styleable.selectionBoxAttrs_subtitle)
        // textGravity is applied before icon, so an icon given in XML turns a centered textGravity
        // back to top.
        textGravity = typedArray.getInt(R.styleable.selectionBoxAttrs_textGravity, GRAVITY_TOP)
        icon = typedArray.getDrawable(R.styleable.selectionBoxAttrs_icon)
        // No listener can be registered yet, so this initial value notifies no one.
        _checked = typedArray.getBoolean(R.styleable.selectionBoxAttrs_selected, false)
        // Called explicitly because the _checked callback touches neither tint nor checkmark, and
        // an unchecked default triggers no callback at all.
        updateIconTint()
        updateCheckmarkIcon()

        typedArray.recycle()
    }

    /**
     * Example: SIZE_SMALL with a subtitle gives the title 1 line and the subtitle 1. SIZE_MEDIUM
     * without a subtitle gives the title 2 lines.
     */
    private fun updateMaxLines(selectionBox: RtSelectionBox) {
        selectionBox.binding.selectionBoxTitle.maxLines = if (selectionBox.subtitle == null) 2 else 1
        selectionBox.binding.selectionBoxSubtitle.maxLines = if (selectionBox.size == SIZE_SMALL) 1 else 2
    }

    private fun updateIconTint() {
        // Checked icons take the theme's colorPrimary and unchecked ones textColorSecondary, both
        // resolved through ThemeUtil.getColorAttr.
        ImageViewCompat.setImageTintList(
            binding.selectionBoxIcon, ColorStateList.valueOf(
                if (_checked)
                    ThemeUtil.getColorAttr(android.R.attr.colorPrimary, context)
                else
                    ThemeUtil.getColorAttr(android.R.attr.textColorSecondary, context)
            ))

        invalidate()
    }

    private fun updateCheckmarkIcon() {
        if (_checked)
            binding.multiSelectIcon.setImageResource(R.drawable.ic_checkmark_circle)
        else
            binding.multiSelectIcon.setImageResource(R.drawable.ic_checkmark_circle_off)
    }

    override fun isChecked(): Boolean = _checked

    override fun onCreateDrawableState(extraSpace: Int): IntArray? {
        // One extra slot is reserved so that state_checked fits when it is merged below.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (_checked) {
            View.mergeDrawableStates(drawableState, stateAttr)
        }
        return drawableState
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The parent's height spec is discarded: the height is always EXACTLY heightSmall for
        // SIZE_SMALL and heightMedium for any other value.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
            when (size) {
                SIZE_SMALL -> heightSmall
                else -> heightMedium
            }, MeasureSpec.EXACTLY
        ))
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Expects the state produced by onSaveInstanceState below; the superclass receives only
        // the wrapped state.
        val ss = state as SavedState
        super.onRestoreInstanceState(state.getSuperState())
        suppressListener = true
        _checked = ss.checked
        updateIconTint()
        updateCheckmarkIcon()
        suppressListener = false
    }

    override fun onSaveInstanceState(): Parcelable {
        val ss = SavedState(super.onSaveInstanceState())
        ss.checked = _checked
        return ss
    }

    override fun performClick(): Boolean {
        // In single mode a click only ever checks. Clicking a box that is already checked changes
        // nothing and notifies no one.
        if (selectionMode == MODE_MULTI)
            toggle()
        else
            setChecked(true)
        // The click listener run by super.performClick already sees the new checked state.
        return super.performClick()
    }

    override fun setChecked(checked: Boolean) {
        // Tint and checkmark are updated even when the value did not change.
        _checked = checked

        updateIconTint()
        updateCheckmarkIcon()
    }

    fun setCheckedSilently(checked: Boolean) {
        suppressListener = true
        _checked = checked
        suppressListener = false

        updateIconTint()
        updateCheckmarkIcon()
    }

    override fun toggle() {
        // The value always changes here, so the listener is notified unless it is suppressed.
        _checked = !_checked

        updateIconTint()
        updateCheckmarkIcon()
    }

    /**
     * Stores the checked flag after the superclass state. The Parcel constructor reads it back in
     * the same order that writeToParcel writes it.
     */
    internal class SavedState : BaseSavedState {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(source: Parcel): SavedState {
                    return SavedState(source)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }

        internal var checked = false

        constructor(superState: Parcelable) : super(superState)

        constructor(parcel: Parcel) : super(parcel) {
            // Any int other than 1 reads back as unchecked.
            checked = parcel.readInt() == 1
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            super.writeToParcel(dest, flags)
            dest.writeInt(if (checked) 1 else 0)
        }
    }
}

/*
 * Lays out RtSelectionBox options in a flexbox, tracks which option tags are checked and reports
 * every change to a callback along with the group's integer id. setOptions builds the boxes and
 * stores the id in the view's tag. setListener must run after it, because it casts that tag to Int
 * and each box tag to String. selectedTags is shared by the box callbacks, unselectAllExcept and
 * the saved state, while a restored selection waits in pendingSelectedTags until the next
 * setOptions. An input field tagged "other:child" sits right after the "other" box and is shown or
 * hidden with that box's checked state.
 */
package com.dradatro.android.results.features.questionnaire.view

import android.content.Context
import android.content.res.Resources
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import com.google.android.flexbox.AlignContent
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.dradatro.android.apm.APMUtils
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.inputfield.RtInputField
import com.dradatro.android.ui.components.selectionbox.RtSelectionBox

class RtSelectionBoxGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : FlexboxLayout(context, attrs, defStyleAttr) {

    /**
     * Tags of the checked boxes. The listener receives this list object itself, not a copy, so it
     * keeps changing after the callback returns.
     */
    private var selectedTags: ArrayList<String> = ArrayList()
    private var multiSelectionEnabled: Boolean = true
    private var allowEmptySelection: Boolean = true
    /**
     * Tags restored after a configuration change. setOptions uses them once and clears them, and
     * falls back to the data's initial selection when this is empty.
     */
    private val pendingSelectedTags = ArrayList<String>()

    init {
        setShowDivider(SHOW_DIVIDER_MIDDLE)
    }

    /**
     * Inserts field directly after the child tagged "other". For children [a, other, b],
     * otherIndex is 1 and the field goes to index 2. It starts visible only if "other" is already
     * selected. With no "other" child, the field gets its tag but is never added.
     */
    fun addChildToSelectionBox(field: RtInputField) {
        val otherIndex = children.indexOfFirst { it.tag == "other" }
        val tag = "other:child"
        // Removing any earlier field first means repeated calls leave exactly one field in the
        // layout.
        children.filter { it.tag == tag }.forEach { removeView(it) }
        field.tag = tag
        if (otherIndex >= 0) {
            field.visibility = if (selectedTags.contains("other")) {
                View.VISIBLE
            } else {
                View.GONE
            }
            addView(field, otherIndex + 1, generateDefaultLayoutParams())
        }
    }

    /**
     * Finds the companion view by "<tag>:child" and does nothing if there is none. Focus is
     * requested on show so the user can type at once, and cleared on hide.
     */
    fun setChildVisible(tag: String, visible: Boolean) {
        val view = findViewWithTag<View>("$tag:child") ?: return
        view.isVisible = visible
        if (visible) {
            view.requestFocusFromTouch()
        } else {
            view.clearFocus()
        }
    }

    /**
     * Listeners are swapped for no-ops first so that setting isChecked here does not re-enter the
     * selection logic. setListener reinstalls them at the end.
     */
    fun unselectAllExcept(tag: String, listener: (viewId: Int, value: List<String>) -> Unit) {
        children.filter { it is RtSelectionBox }.forEach {
            val button = it as RtSelectionBox
            button.onCheckedChangeListener = { _ -> }
            if (button.tag != tag) {
                button.isChecked = false
                val btnTag = button.tag as String
                setChildVisible(btnTag, false)
                selectedTags.remove(btnTag)
            } else if (!allowEmptySelection) {
                button.isChecked = true
            }
        }
        setListener(listener)
    }

    /**
     * Only stashes the tags, because the boxes do not exist until setOptions builds them and
     * applies this selection.
     */
    override fun onRestoreInstanceState(state: Parcelable) {
        when (state) {
            is SavedState -> {
                pendingSelectedTags.clear()
                pendingSelectedTags.addAll(state.selectedTags)
                super.onRestoreInstanceState(state.superState)
            }
            else -> super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        // Falls back to EMPTY_STATE because the SavedState constructor needs a non-null
        // superState.
        return SavedState(super.onSaveInstanceState() ?: View.BaseSavedState.EMPTY_STATE).also {
            it.selectedTags.addAll(selectedTags)
        }
    }

    /**
     * The parcel holds the superclass state followed by the tag list. The Parcel constructor must
     * read them in the same order that writeToParcel writes them.
     */
    internal class SavedState : View.BaseSavedState {
        val selectedTags = ArrayList<String>()

        constructor(superState: Parcelable) : super(superState)

        constructor(parcel: Parcel) : super(parcel) {
            parcel.readStringList(selectedTags)
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeStringList(selectedTags)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(parcel: Parcel) = SavedState(parcel)

                override fun newArray(size: Int) = arrayOfNulls<SavedState>(size)
            }
        }
    }

    /**
     * The group id is read once here, so setOptions must already have set the tag or the cast
     * fails. On each toggle the callback updates selectedTags, notifies the listener, unchecks the
     * others in single mode and then shows or hides the option's child field.
     */
    fun setListener(listener: (id: Int, value: List<String>) -> Unit) {
        val id = tag as Int
        children.filter { it is RtSelectionBox }.forEach {
            val btnTag = it.tag as String
            (it as RtSelectionBox).onCheckedChangeListener = { boxChecked ->

                @Suppress("NAME_SHADOWING")
                var boxChecked = boxChecked
                // check if current tag is selected and (can be deselected (another item is selected) or must be selected ((empty selection disabled)))
                if (!allowEmptySelection && selectedTags == listOf(btnTag) && !boxChecked) {
                    // Example: allowEmptySelection is false and selectedTags is ["a"]. Unchecking
                    // "a" is treated as checked, so "a" stays selected.
                    boxChecked = true
                }

                // clear tags, only 1 allowed
                if (!multiSelectionEnabled) {
                    // In single mode the list holds at most the newly checked tag, and unchecking
                    // leaves it empty.
                    selectedTags.clear()
                }

                if (boxChecked && !selectedTags.contains(btnTag)) {
                    selectedTags.add(btnTag)
                } else if (!boxChecked) {
                    selectedTags.remove(btnTag)
                }
                listener(id, selectedTags)
                if (!multiSelectionEnabled) {
                    // This reinstalls every box callback through setListener on each toggle.
                    unselectAllExcept(btnTag, listener)
                }
                setChildVisible(btnTag, boxChecked)
            }
        }
    }

    /**
     * Rebuilds the whole group from data, discarding any previous boxes and selection. Callers
     * must call setListener again afterwards, because the new boxes have no callbacks.
     */
    fun setOptions(data: RtSelectionBoxGroupData) {

        // set orientation
        flexDirection = data.orientation

        // allow to wrap items into new row
        flexWrap = FlexWrap.WRAP

        // in column direction items should be stretched
        if (flexDirection == FlexDirection.COLUMN) {
            alignItems = AlignItems.STRETCH
            alignContent = AlignContent.STRETCH
        } else {
            alignContent = AlignContent.FLEX_START
            alignItems = AlignItems.FLEX_START
        }

        // clean up before adding new views
        selectedTags.clear()
        removeAllViews()

        // set divider
        setDividerDrawable(if (flexDirection == FlexDirection.ROW) {
            ContextCompat.getDrawable(context, R.drawable.spacing_xs_horizontal_vertical_empty_divider)
        } else {
            ContextCompat.getDrawable(context, R.drawable.spacing_s_vertical_empty_divider)
        })

        // set id
        tag = data.id

        multiSelectionEnabled = data.multiSelectionEnabled
        if (pendingSelectedTags.isNotEmpty()) {
            // selected tags might have been saved between a config change
            selectedTags.addAll(pendingSelectedTags)
            pendingSelectedTags.clear()
        } else {
            // in case data is refreshed and we recreate the UI we dont want to lose/reset the selection
            selectedTags = ArrayList(data.initialSelected)
        }
        allowEmptySelection = data.allowEmptySelection

        // add selection box options
        val boxes = ArrayList<RtSelectionBox>()
        var maxBoxWidth = 0

        val alignAlletionBoxesToWidest = data.alignAllSelectionBoxesToWidest

        data.options.forEach {
            val box = RtSelectionBox(context)
            box.title = it.title
            box.subtitle = it.subtitle
            val iconDrawable = if (it.iconResId != 0) {
                try {
                    ContextCompat.getDrawable(box.context, it.iconResId)
                }
                catch (e: Resources.NotFoundException) {
                    APMUtils.logErrorOnce("questionnaire_icon_not_found", e, false)
                    null
                }
            } else {
                null
            }
            box.icon = iconDrawable
            box.selectionMode = 1
            box.multiSelectEnabled = false
            box.size = data.size
            box.tag = it.id
            box.isChecked = selectedTags.contains(it.id)
            if (flexDirection == FlexDirection.ROW) {
                box.textGravity = data.textGravityH
            }

            if (alignAlletionBoxesToWidest) {
                // Measures each unattached box with width spec 0 (unspecified) so that
                // measuredWidth follows its content. The largest value becomes maxBoxWidth.
                box.measure(0, View.MeasureSpec.EXACTLY)
                maxBoxWidth = maxOf(maxBoxWidth, box.measuredWidth)
            }

            // set generated id in order to save children state
            box.id = generateViewId()
            boxes.add(box)
        }

        boxes.forEach {
            // Width rules apply in order: an explicit width (row mode only), then the widest box,
            // then the weight, then the defaults. Example: an itemWeight of 0.5f gives each box a
            // flex basis of half the line, so two boxes fit per row.
            if (data.itemWidthOrientationH != 0 && flexDirection == FlexDirection.ROW) {
                // we have an explicit width set for the orientation horizontal (without constraints)
                val params = generateDefaultLayoutParams()
                params.width = data.itemWidthOrientationH
                addView(it, params)
            } else if(alignAlletionBoxesToWidest) {
                // we want all boxes to be aligned the the widest one
                val params = generateDefaultLayoutParams()
                params.width = maxBoxWidth
                addView(it, params)
            } else if (data.itemWeight > 0f) {
                // we have an weight set for each item
                val params = generateDefaultLayoutParams().let { defaultParams -> FlexboxLayout.LayoutParams(defaultParams) }
                params.setFlexBasisPercent(data.itemWeight)
                addView(it, params)
            } else {
                addView(it)
            }
        }
    }
}

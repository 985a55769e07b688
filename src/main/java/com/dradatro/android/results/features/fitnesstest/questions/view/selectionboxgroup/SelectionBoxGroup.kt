/*
 * Shows a vertical list of selection boxes built from a list of answers, where at most one box is
 * checked at a time. Each box's checked changes are fed into checkedId, and its setter unchecks
 * the old box, checks the new one and notifies the listener. The updatingChecks flag stops the
 * setter's own isChecked writes from coming back through those subscriptions. The suppressCallback
 * flag keeps clearing and state restore from notifying the listener.
 */
package com.dradatro.android.results.features.fitnesstest.questions.view.selectionboxgroup

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.dradatro.android.results.features.fitnesstest.questions.data.QuestionAnswer
import com.dradatro.android.results.features.fitnesstest.questions.view.QuestionGroup
import com.dradatro.android.ui.components.selectionbox.RtSelectionBox
import com.dradatro.android.ui.components.selectionbox.rxbinding.RxRtSelectionBox
import com.dradatro.android.zendesk.R
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class SelectionBoxGroup(context: Context) : LinearLayout(context, null, 0), QuestionGroup {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    private val spacingM: Int by lazy {
        resources.getDimensionPixelSize(R.dimen.spacing_m)
    }

    private val spacingS: Int by lazy {
        resources.getDimensionPixelSize(R.dimen.spacing_s)
    }

    // Set while boxes are checked programmatically, so their change events are ignored
    private var updatingChecks: Boolean = false
    // Set while the listener must not be notified
    private var suppressCallback: Boolean = false
    private var onCheckedChangeListener: ((Int) -> Unit)? = null

    /**
     * Holds the id of the checked box, or View.NO_ID. Both the old and new ids must belong to
     * current children, or the lookup's !! throws. The listener is told only of real changes, and
     * never while a notification is already running.
     */
    var checkedId: Int = View.NO_ID
        set(value) {
            if (field != value) {
                if (field != View.NO_ID) {
                    val checked = findViewById<RtSelectionBox>(field)
                    updatingChecks = true
                    checked!!.isChecked = false
                    updatingChecks = false
                }

                if (value != View.NO_ID) {
                    val newChecked = findViewById<RtSelectionBox>(value)
                    updatingChecks = true
                    newChecked!!.isChecked = true
                    updatingChecks = false
                }

                field = value

                if (!suppressCallback) {
                    suppressCallback = true
                    onCheckedChangeListener?.invoke(value)
                    suppressCallback = false
                }
            }
        }

    /**
     * Setting a list equal to the current one does nothing. Otherwise the selection is cleared
     * without notifying the listener before the children are removed, so checkedId never names a
     * removed box.
     */
    var answers: List<QuestionAnswer> = emptyList()
        set(value) {
            if (field != value) {
                clearSelection()
                removeAllViews()

                value.forEachIndexed { index, answer ->
                    val selectionBox = RtSelectionBox(context).apply {
                        id = answer.id
                        title = context.getString(answer.title)
                        // A subtitle resource id of 0 or less means the box gets no subtitle.
                        if (answer.subtitle > 0) {
                            subtitle = context.getString(answer.subtitle)
                        }
                        size = answer.size
                        answer.iconResId?.let { icon = ContextCompat.getDrawable(context, it) }
                    }

                    selectionBox.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                        // Only the box at index 0 has no top margin, so three boxes get two gaps
                        // of spacingS.
                        if (index != DEFAULT_INDEX) {
                            topMargin = spacingS
                        }
                    }

                    subscribeToBox(selectionBox)

                    addView(selectionBox)
                }
                field = value
            }
        }

    /**
     * Holds one subscription per box. It is cleared on detach and refilled on attach.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    private fun subscribeToBox(selectionBox: RtSelectionBox) {
        // A box the user checks becomes checkedId. Unchecking the box that is currently checked
        // leaves no selection. Unchecking any other box changes nothing, and events caused by
        // programmatic changes are skipped.
        RxRtSelectionBox.checkedChanges(selectionBox).subscribe(
            {
                if (!updatingChecks) {
                    val boxId = selectionBox.id
                    if (it) {
                        checkedId = boxId
                    } else if (checkedId == boxId) {
                        checkedId = View.NO_ID
                    }
                }
            }
        ).addTo(disposables)
    }

    init {
        orientation = LinearLayout.VERTICAL
        setPadding(spacingM, 0, spacingM, 0)
    }

    /**
     * Unchecks every child first, then resets checkedId without notifying the listener. Because
     * the old box is already unchecked, the setter's own uncheck has no visible effect.
     */
    override fun clearSelection() {
        updatingChecks = true
        children.forEach { (it as RtSelectionBox).isChecked = false }
        updatingChecks = false

        suppressCallback = true
        checkedId = View.NO_ID
        suppressCallback = false
    }

    /**
     * Every child must be an RtSelectionBox, or the cast throws. A box added already checked is
     * passed to checkedId before super.addView runs.
     */
    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        val box = child as RtSelectionBox
        if (box.isChecked) {
            checkedId = box.id
        }
        super.addView(child, index, params)
    }

    override fun applySelection() {
        //do nothing
    }

    override fun onDetachedFromWindow() {
        disposables.clear()
        super.onDetachedFromWindow()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Resubscribes only when detach has emptied the subscriptions. This way the first attach
        // after answers were set does not subscribe each box a second time.
        if (disposables.size() == 0) {
            children.forEach { subscribeToBox(it as RtSelectionBox) }
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // The state must be the SavedState made by onSaveInstanceState, or the cast throws. The
        // restored id is applied without notifying the listener.
        val savedState = state as SavedState
        super.onRestoreInstanceState(savedState.superState)
        suppressCallback = true
        checkedId = savedState.checkedId
        suppressCallback = false
    }

    override fun onSaveInstanceState(): Parcelable? {
        val savedState = SavedState(super.onSaveInstanceState())
        savedState.checkedId = checkedId
        return savedState
    }

    fun setOnCheckedChangeListener(listener: ((Int) -> Unit)?) {
        onCheckedChangeListener = listener
    }

    /**
     * Carries checkedId through a Parcel. The Parcel constructor must read its int in the same
     * position where writeToParcel writes it, after the superclass state.
     */
    class SavedState : BaseSavedState {
        var checkedId = View.NO_ID

        constructor(superState: Parcelable?) : super(superState)

        @Suppress("unused")
        constructor(inParcel: Parcel) : super(inParcel) {
            checkedId = inParcel.readInt()
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(checkedId)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(inParcel: Parcel) = SavedState(inParcel)

                override fun newArray(size: Int) = arrayOfNulls<SavedState>(size)
            }
        }
    }
}

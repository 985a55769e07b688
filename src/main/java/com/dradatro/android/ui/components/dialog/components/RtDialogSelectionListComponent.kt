/*
 * Shows a dialog list of RtDialogSelectionListItem rows through a Groupie adapter and tracks which
 * rows are checked. The items list mirrors what setItems added to the adapter, and the selection
 * methods use it to find rows and their adapter positions. A row click either flips that row in
 * Toggle mode or goes through the selectedItemKey setter, which checks only rows with that key and
 * unchecks the rest. A key set before setItems is applied when the items arrive.
 */
package com.dradatro.android.ui.components.dialog.components

import android.annotation.SuppressLint
import android.view.ContextThemeWrapper
import android.view.View

import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.dialog.components.selection.RtDialogSelectionListItem
import com.dradatro.android.ui.components.dialog.components.selection.SelectionListItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.OnItemClickListener

open class RtDialogSelectionListComponent(
    context: ContextThemeWrapper
) : RtDialogListComponent(context) {

    enum class SelectionMode { Default, Toggle }

    inner class RtDialogSelectionListAdapter : GroupAdapter<GroupieViewHolder>()

    val items: ArrayList<RtDialogSelectionListItem> = ArrayList()

    init {
        adapter = RtDialogSelectionListAdapter()
        layoutManager = LinearLayoutManager(context)
        binding.dialogList.itemAnimator = SelectionListItemAnimator()
        /**
         * With splitting off, a second finger cannot press a different row while the first touch
         * is still active.
         */
        binding.dialogList.setMotionEventSplittingEnabled(false)

        groupAdapter.setOnItemClickListener { item, _ ->
            item as RtDialogSelectionListItem
            // In Default selection mode, a click on an already checked item does nothing.
            if (item.isChecked && selectionMode == SelectionMode.Default) return@setOnItemClickListener
            if (selectionMode == SelectionMode.Toggle) {
                // Toggle mode allows any number of checked rows at once.
                item.isChecked = !item.isChecked
                groupAdapter.notifyDataSetChanged()
            } else {
                selectedItemKey = item.key
            }
        }
    }

    private val groupAdapter: RtDialogSelectionListAdapter get() = adapter as RtDialogSelectionListAdapter

    val positiveButton: View? get() = dialog.findViewById(R.id.dialogButtonPositive)
    val positiveButtonView: View? get() = dialog.findViewById(R.id.dialogButtonPositive)

    var selectedItemKey: Int? = null
        set(value) {
            field = value
            // Only update when no item with this key is checked yet
            if (items.none { it.isChecked && it.key == value }) {
                // Positions are gathered before the next loop changes isChecked, because this
                // filter relies on the old checked state. For example, with keys 1, 2 and 3 and
                // key 1 checked, setting 3 marks key 1's row "unchecked" and key 3's row
                // "checked". A key no row has unchecks them all.
                val uncheckedPositions = items.filter { it.isChecked }.map { groupAdapter.getAdapterPosition(it) }
                val checkedPositions = items.filter { it.key == value }.map { groupAdapter.getAdapterPosition(it) }
                items.forEach { it.isChecked = it.key == value }
                uncheckedPositions.forEach { groupAdapter.notifyItemChanged(it, "unchecked") }
                checkedPositions.forEach { groupAdapter.notifyItemChanged(it, "checked") }
            }
        }
    var selectionMode: SelectionMode = SelectionMode.Default

    var useBigIcons: Boolean = false
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            adapter?.notifyDataSetChanged()
        }

    fun setItems(items: ArrayList<RtDialogSelectionListItem>) {
        // Items are appended, not replaced, so a second call adds duplicates.
        groupAdapter.addAll(items)
        this.items.addAll(items)
        items.forEach { item -> item.isChecked = item.key == selectedItemKey }
    }

    /**
     * Checks the radio button of the item at the given position and unchecks the others; a
     * negative index unchecks all.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedRadioButtonIndex(index: Int) {
        // Any index outside 0 until items.size unchecks every row.
        items.forEachIndexed { position, item -> item.isChecked = position == index }
        groupAdapter.notifyDataSetChanged()
    }

    fun scrollToItemWithKey(key: Int) {
        // If no row has this key, nothing scrolls.
        val selectedItem = items.firstOrNull { it.key == key }
        if (selectedItem != null) {
            layoutManager?.scrollToPosition(
                groupAdapter.getAdapterPosition(
                    selectedItem
                )
            )
        }
    }
}

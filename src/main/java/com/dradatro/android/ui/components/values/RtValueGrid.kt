/*
 * Shows value items in a non-scrolling grid, three columns by default, with equal spacing on both
 * axes. setItems wraps each item with the grid's current size and comparison flag. setSize and
 * setComparisonEnabled push the new setting into every existing wrapper and rebind them all, so
 * these settings may come before or after the items.
 */
package com.dradatro.android.ui.components.values

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.grzegorzojdana.spacingitemdecoration.Spacing
import com.grzegorzojdana.spacingitemdecoration.SpacingItemDecoration
import com.dradatro.android.results.lite.R
import com.xwray.groupie.GroupieAdapter

class RtValueGrid(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    private val adapter = GroupieAdapter()
    private var comparisonEnabled: Boolean = false
    private var size: RtValueView.Size = RtValueView.Size.SMALL

    init {
        isNestedScrollingEnabled = false

        layoutManager = GridLayoutManager(context, 3)
        setAdapter(adapter)

        val gridSpacing = resources.getDimensionPixelSize(R.dimen.rt_value_grid_spacing)
        addItemDecoration(SpacingItemDecoration(Spacing(gridSpacing, gridSpacing)))
    }

    private fun updateItemStates() {
        for (i in 0 until adapter.itemCount) {
            // The cast holds because setItems adds only RtValueGridGroupieItem wrappers.
            val item = adapter.getItem(i) as RtValueGridGroupieItem
            item.apply {
                size = this@RtValueGrid.size
                comparisonEnabled = this@RtValueGrid.comparisonEnabled
            }
        }
        // Changed wrapper fields show nothing until the rows are bound again, which this forces
        // for every row.
        adapter.notifyDataSetChanged()
    }

    fun setColumnCount(columnCount: Int) {
        (layoutManager as GridLayoutManager).spanCount = columnCount
    }

    fun setComparisonEnabled(enabled: Boolean) {
        comparisonEnabled = enabled
        updateItemStates()
    }

    fun setItems(items: List<RtValueGridItem>) {
        // Clearing first makes each call replace the whole list rather than append to it.
        adapter.clear()
        adapter.addAll(items.map { RtValueGridGroupieItem(it, size, comparisonEnabled) })
    }

    fun setSize(size: RtValueView.Size) {
        this.size = size
        updateItemStates()
    }
}

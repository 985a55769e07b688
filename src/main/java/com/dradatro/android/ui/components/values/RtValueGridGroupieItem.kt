/*
 * Binds one grid entry to its value view by copying text, comparison text and colour, plus the
 * label and icons for Primitives. It then applies the size and comparison flag held in this
 * wrapper, which RtValueGrid changes in place before rebinding.
 */
package com.dradatro.android.ui.components.values

import android.view.View
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.databinding.GridItemRtValueBinding
import com.xwray.groupie.viewbinding.BindableItem

class RtValueGridGroupieItem(
        val valueGridItem: RtValueGridItem,
        var size: RtValueView.Size,
        var comparisonEnabled: Boolean
) : BindableItem<GridItemRtValueBinding>() {

    override fun bind(viewBinding: GridItemRtValueBinding, position: Int) = with(viewBinding.valueView) {
        // A null field skips its setter, so a reused view keeps what it showed before.
        valueGridItem.textColor?.let { textColor = it }
        setValueText(valueGridItem.valueText.orEmpty())
        valueGridItem.comparisonValueText?.let(::setComparisonValueText)

        // Only Primitives carries a label and drawables; for Resources just the shared fields
        // above are bound.
        when (valueGridItem) {
            is RtValueGridItem.Primitives -> {
                valueGridItem.label?.let(::setLabel)
                valueGridItem.icon?.let(::setIcon)
                valueGridItem.overlayIcon?.let(::setOverlayIcon)
            }

            is RtValueGridItem.Resources -> {
            }
        }

        setSize(this@RtValueGridGroupieItem.size)

        // Enabling shows the comparison only when its text is not blank; disabling hides it.
        // Both repaint the text colours, so a textColor set above takes effect here.
        setComparisonEnabled(this@RtValueGridGroupieItem.comparisonEnabled)
    }

    override fun initializeViewBinding(view: View): GridItemRtValueBinding = GridItemRtValueBinding.bind(view)

    override fun getLayout(): Int = R.layout.grid_item_rt_value
}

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

    /**
     * Null optional fields are skipped and leave the view's current value in place.
     */
    override fun bind(viewBinding: GridItemRtValueBinding, position: Int) = with(viewBinding.valueView) {
        valueGridItem.textColor?.let(::setTextColor)
        setValueText(valueGridItem.valueText)
        valueGridItem.comparisonValueText?.let(::setComparisonValueText)

        when (valueGridItem) {
            is RtValueGridItem.Primitives -> {
                valueGridItem.label?.let(::setLabel)
                valueGridItem.icon?.let(::setIcon)
                valueGridItem.overlayIcon?.let(::setOverlayIcon)
            }

            is RtValueGridItem.Resources -> {
            }
        }

        // Size and comparison state are applied after the content.
        setSize(this@RtValueGridGroupieItem.size)

        if (comparisonEnabled) {
            showComparisonValue()
        } else {
            // Hidden explicitly, then the value is laid out again without it.
            binding.comparisonValue.visibility = View.GONE
            updateValueLayout()
        }
    }

    override fun initializeViewBinding(view: View): GridItemRtValueBinding = GridItemRtValueBinding.bind(view)

    override fun getLayout(): Int = R.layout.grid_item_rt_value
}

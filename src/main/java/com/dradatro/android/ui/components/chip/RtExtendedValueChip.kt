package com.dradatro.android.ui.components.chip

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.databinding.ViewExtendedValueChipBinding

/**
 * A chip that shows a label and a value beside it (e.g. "Selected year" 2024), with optional icons
 * on both sides.
 */
class RtExtendedValueChip @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    val binding: ViewExtendedValueChipBinding

    /** How far the value is shown while it animates in (0: hidden, 1: shown). */
    val valueState = ValueState()

    var label: CharSequence?
        get() = binding.labelView.text
        set(value) {
            binding.labelView.text = value
        }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_extended_value_chip, this)
        binding = ViewExtendedValueChipBinding.bind(this)
    }

    fun setValue(value: CharSequence?) {
        binding.valueView.text = value
    }

    inner class ValueState {
        fun update(fraction: Float) {
            binding.valueView.alpha = fraction
        }
    }
}

/*
 * Implements a plus/minus stepper over an integer bounded by min and max. Both buttons go through
 * updateValue, which clamps the value, notifies listeners unless told not to, and sets each
 * button's enabled state. Listeners live in a list that is emptied when the view detaches.
 */
package com.dradatro.android.results.features.editworkout.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import com.dradatro.android.results.lite.R

class RtStepper : LinearLayout {

    val increaseButton: Button
    val decreaseButton: Button
    var min: Int = DEFAULT_MIN
    var max: Int = DEFAULT_MAX
    var stepSize: Int = DEFAULT_STEP
    /**
     * Takes min's default of 0 at construction; assigning min later does not move value.
     */
    var value: Int = min

    private val listeners = ArrayList<ChangeListener>()

    companion object {
        const val DEFAULT_MIN = 0
        const val DEFAULT_MAX: Int = Int.MAX_VALUE
        const val DEFAULT_STEP = 1
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        LayoutInflater.from(context).inflate(R.layout.view_stepper, this)

        increaseButton = findViewById(R.id.increaseButton)
        decreaseButton = findViewById(R.id.decreaseButton)

        increaseButton.setOnClickListener { updateValue(
            value + stepSize
        ) }
        decreaseButton.setOnClickListener { updateValue(
            value - stepSize
        ) }

        value = min
    }

    fun updateValue(newValue: Int, notify: Boolean = true) {
        // With min 1 and max 8, 10 becomes 8 and 0 becomes 1.
        value = newValue.coerceAtLeast(min).coerceAtMost(max)
        if (notify)
            listeners.forEach { it.onValueChanged(value) }

        increaseButton.isEnabled = newValue < max
        decreaseButton.isEnabled = newValue > min
    }

    fun addChangeListener(listener: ChangeListener) {
        listeners.add(listener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // After a detach, listeners must be added again to hear any changes.
        listeners.clear()
    }

    fun interface ChangeListener {
        fun onValueChanged(newValue: Int)
    }
}

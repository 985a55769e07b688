/*
 * Data binding for a bar chart month item. The constructor maps three child views, clears their
 * tags, tags each root view with this binding and schedules a rebind. executeBindings then takes
 * and clears the dirty flags under the lock and hides the value label.
 */
package com.dradatro.android.ui.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.dradatro.android.zendesk.R

class ViewBarChartMonthItemBindingImpl private constructor(
    bindingComponent: DataBindingComponent,
    views: Array<View>,
    bindings: Array<Any?>,
) : ViewBarChartMonthItemBinding(
    bindingComponent,
    views[0],
    bindings[2] as TextView,
    bindings[1] as View,
    bindings[0] as TextView,
) {

    constructor(bindingComponent: DataBindingComponent, views: Array<View>) :
        this(bindingComponent, views, ViewDataBinding.mapBindings(bindingComponent, views, 3, null, null))

    /**
     * Starts at -1, so every bit is set, until invalidateAll in init narrows it to 2.
     */
    private var dirtyFlags: Long = -1

    init {
        monthLabel.tag = null
        barView.tag = null
        valueLabel.tag = null
        for (view in views) {
            view.setTag(R.id.dataBinding, this)
        }
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) { dirtyFlags = 2L }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) { return dirtyFlags != 0L }
    }

    override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0L
        }
        // After invalidateAll sets 2, 2 and 3 is 2, which is nonzero, so the label is set to GONE.
        // Once the flags are cleared to 0, the next executeBindings does nothing.
        val valueLabelVisibility = 0x3L and dirtyFlags != 0L
        if (valueLabelVisibility) with(valueLabel) { visibility = View.GONE }
    }

    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        return false
    }

    /**
     * Returns true for any variable id without storing it.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean = true
}

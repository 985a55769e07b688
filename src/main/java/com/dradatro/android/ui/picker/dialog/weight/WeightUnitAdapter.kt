/*
 * Supplies the two entries of the weight unit spinner, pounds at position 0 and kilograms at 1,
 * the order RtDialogWeightComponent relies on when it maps positions to units. It holds no items
 * of its own; getCount and getUnitName take the place of a backing list, and both view methods
 * reuse a given convertView before inflating.
 */
package com.dradatro.android.ui.picker.dialog.weight

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckedTextView
import android.widget.TextView
import com.dradatro.android.results.lite.R

/**
 * The resource id 0 is never used because both view methods inflate their own layouts.
 */
class WeightUnitAdapter(context: Context) : ArrayAdapter<Any?>(context, 0) {
    private val inflater = LayoutInflater.from(context)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: inflater.inflate(R.layout.list_item_unit_dropdown, parent, false)

        // Returns the CheckedTextView found in the row rather than the inflated root.
        return view.findViewById<CheckedTextView>(R.id.list_item_unit_checkbox).apply {
            text = getUnitName(position)
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: inflater.inflate(R.layout.list_item_unit, parent, false)

        with(view.findViewById<TextView>(R.id.list_item_unit_text)) {
            text = getUnitName(position)
        }


        return view
    }

    /**
     * Fixed at two to match the positions getUnitName knows.
     */
    override fun getCount() = 2

    /**
     * Any other position yields null, which TextView shows as empty text.
     */
    private fun getUnitName(position: Int): String? {
        return when (position) {
            0 -> context.getString(R.string.settings_unit_system_imperial_lb)
            1 -> context.getString(R.string.settings_unit_system_metric_kg)
            else -> null
        }
    }

}

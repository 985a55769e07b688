/*
 * Supplies the unit spinner's two entries, feet and centimeters, by mapping each spinner position
 * to a string resource. The collapsed spinner view and each drop-down row use that same mapping
 * but inflate different layouts.
 */
package com.dradatro.android.ui.picker.dialog.height

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckedTextView
import android.widget.TextView
import com.dradatro.android.results.lite.R

/**
 * Passes 0 as the layout resource because both view methods inflate their own layouts. The adapter
 * stores no items, and its size comes only from getCount.
 */
internal class HeightUnitAdapter(context: Context) : ArrayAdapter<Any>(context, 0) {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    private fun getUnitLabel(position: Int): String? {
        return when (position) {
            Height.UNIT_INCHES -> context.getString(R.string.settings_unit_system_imperial_ft)
            Height.UNIT_CENTIMETERS -> context.getString(R.string.settings_unit_system_metric_cm)
            else -> null
        }
    }

    /**
     * Fixed at two so that positions 0 and 1 match Height.UNIT_INCHES and Height.UNIT_CENTIMETERS.
     * Any other position would get a null label.
     */
    override fun getCount(): Int = 2

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The method returns the CheckedTextView itself. When that view comes back later as
        // convertView, findViewById finds it by its own id.
        val checkedTextView = (convertView ?: inflater.inflate(R.layout.list_item_unit_dropdown, parent, false))
            .findViewById<View>(R.id.list_item_unit_checkbox) as CheckedTextView
        checkedTextView.text = getUnitLabel(position)
        return checkedTextView
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val litView = convertView ?: inflater.inflate(R.layout.list_item_unit, parent, false)
        val unitLabel = litView.findViewById<View>(R.id.list_item_unit_text) as TextView
        unitLabel.text = getUnitLabel(position)
        return litView
    }

}

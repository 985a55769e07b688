/*
 * Spinner adapter over an array of country names. It inflates one layout for the closed spinner
 * and another for drop-down rows, and sets each view's text to the item at its position.
 */
package com.dradatro.android.userprofile.features.edit.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.SpinnerAdapter
import android.widget.TextView
import com.dradatro.android.results.lite.R

class CountrySpinnerAdapter(context: Context, objects: Array<String>) : ArrayAdapter<String>(context, R.layout.view_spinner_country, objects), SpinnerAdapter {

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // convertView is ignored, so every call inflates a new row. Passing parent with attach
        // false gives the row the parent's layout params without adding it to the parent.
        val dropDownView = LayoutInflater.from(context).inflate(R.layout.row_country_dropdown, parent, false)
        dropDownView.findViewById<TextView>(R.id.row_country_dropdown_country_name).text = getItem(position)
        return dropDownView
    }

    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val dropDownView = LayoutInflater.from(context).inflate(R.layout.view_spinner_country, parent, false)
        dropDownView.findViewById<TextView>(R.id.view_spinner_country_name).text = getItem(position)
        return dropDownView
    }
}

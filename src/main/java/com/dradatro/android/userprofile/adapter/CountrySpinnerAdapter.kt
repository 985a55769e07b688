/*
 * Shows an array of country-name strings in a spinner, with one layout for the closed spinner and
 * another for dropdown rows. Both overrides inflate a new view and fill its TextView with the
 * string at the given position.
 */
package com.dradatro.android.userprofile.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.SpinnerAdapter
import android.widget.TextView
import com.dradatro.android.userprofile.R

class CountrySpinnerAdapter constructor(mContext: Context, layoutId: Int, resources: Array<String>) : ArrayAdapter<String>(mContext, layoutId, resources), SpinnerAdapter {

    /**
     * currentView is ignored, so each dropdown row is inflated anew.
     */
    override fun getDropDownView(row: Int, currentView: View?, parent: ViewGroup): View {
        return LayoutInflater.from(context).inflate(R.layout.row_country_dropdown, parent, false).apply {
            findViewById<TextView>(R.id.row_country_dropdown_country_name).text = getItem(row)
        }
    }

    /**
     * Silences the lint warning about not reusing the convert view, because this method also
     * inflates every time.
     */
    @SuppressLint("ViewHolder")
    override fun getView(row: Int, currentView: View?, parent: ViewGroup): View = LayoutInflater.from(context)
        .inflate(R.layout.view_spinner_country, parent, false).apply {
            findViewById<TextView>(R.id.view_spinner_country_name).text = getItem(row)
        }
}

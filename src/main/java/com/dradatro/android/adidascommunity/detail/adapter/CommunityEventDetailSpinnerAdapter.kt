/*
 * Spinner adapter that shows a fixed array of strings, building both the selected view and each
 * dropdown row from the same layout with one text view.
 */
package com.dradatro.android.adidascommunity.detail.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.dradatro.android.results.lite.R

class CommunityEventDetailSpinnerAdapter(
    context: Context,
    val items: Array<String>
) : BaseAdapter() {

    val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getCount() = items.size

    override fun getItem(position: Int): Any = items[position]

    /**
     * Ids are just positions, so an id identifies an item only while the array order stays the
     * same.
     */
    override fun getItemId(position: Int) = position.toLong()

    /**
     * Inflates a fresh row on each call, with attachToRoot false so the spinner attaches it
     * itself; getView below does the same.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val rootView = inflater.inflate(R.layout.spinner_item_dropown_event_join, parent, false)
        rootView.findViewById<TextView>(R.id.spinnerItemText).text = items[position]
        return rootView
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val rootView = inflater.inflate(R.layout.spinner_item_dropown_event_join, parent, false)
        rootView.findViewById<TextView>(R.id.spinnerItemText).text = items[position]
        return rootView
    }
}

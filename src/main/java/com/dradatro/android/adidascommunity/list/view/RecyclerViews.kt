/*
 * Adds a vertical divider between RecyclerView rows using the ar_events_divider drawable; the !!
 * throws if that drawable cannot be loaded.
 */
package com.dradatro.android.adidascommunity.list.view

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.results.lite.R

fun RecyclerView.addDivider() = addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
    setDrawable(ContextCompat.getDrawable(context, R.drawable.ar_events_divider)!!)
})

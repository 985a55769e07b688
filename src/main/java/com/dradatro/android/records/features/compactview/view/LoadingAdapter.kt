/*
 * Shows a fixed list of placeholder rows while records load, each inflated from the loading layout
 * with nothing bound.
 */
package com.dradatro.android.records.features.compactview.view

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.results.lite.R

class LoadingAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        // The count does not depend on any data, so exactly two placeholder rows show.
        return 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(View.inflate(parent.context, R.layout.list_item_record_loading, null)) {}

    /**
     * Nothing to bind, since the rows are static.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }
}

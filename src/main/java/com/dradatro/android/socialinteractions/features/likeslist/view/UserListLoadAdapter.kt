/*
 * Shows a fixed number of identical loading rows while likes load, and binding does nothing
 * because the rows carry no data.
 */
package com.dradatro.android.socialinteractions.features.likeslist.view

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

internal class UserListLoadAdapter(private val count: Int) : RecyclerView.Adapter<LoadingViewHolder>() {
    /**
     * A count of 0 shows an empty list.
     */
    override fun getItemCount() = count

    override fun onBindViewHolder(holder: LoadingViewHolder, position: Int) {
        // Do nothing
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LoadingViewHolder =
        LoadingViewHolder.create(parent)
}

/*
 * Holds a single placeholder row inflated from the loading layout. UserListLoadAdapter shows it
 * for every row, and UserListAdapter shows it for positions whose page has not loaded.
 */
package com.dradatro.android.socialinteractions.features.likeslist.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.results.lite.R

internal class LoadingViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    companion object {
        /**
         * attachToRoot is false because RecyclerView adds the row view to the parent itself.
         */
        fun create(parent: ViewGroup) =
            LayoutInflater.from(parent.context).inflate(
                R.layout.list_item_social_interactions_users_list_loading,
                parent, false
            ).let {
                LoadingViewHolder(it)
            }
    }
}

/*
 * Supplies the placeholder list for the feed's first load: every row inflates the same loading
 * layout into a LoadingFeedItemViewHolder, and binding adds no data.
 */
package com.dradatro.android.socialfeed.presentation.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.results.lite.R
import com.dradatro.android.socialfeed.feeditems.loading.LoadingFeedItemViewHolder

class SocialFeedInitialLoadAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // lets the layout params resolve.
        val view = LayoutInflater.from(parent.context).inflate(
                R.layout.list_item_social_feed_run_session_loading,
                parent,
                false
        )
        return LoadingFeedItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) : Unit = with(holder as LoadingFeedItemViewHolder) {
    }

    /**
     * Fixed at two, so the placeholder always shows two loading rows.
     */
    override fun getItemCount() : Int = 2
}

package com.dradatro.android.achievements.feature.badges.compact

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.results.lite.R

/**
 * Placeholder list shown while loading. It always holds two identical rows and binds no data.
 */
class AchievementLoadingAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = LOADING_ITEM_COUNT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflating against the parent without attaching keeps the layout params from the XML root.
        // RecyclerView attaches the row itself when it adds it.
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_achievements_loading, parent, false)
        return object : RecyclerView.ViewHolder(itemView) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit

    private companion object {
        const val LOADING_ITEM_COUNT = 2
    }
}

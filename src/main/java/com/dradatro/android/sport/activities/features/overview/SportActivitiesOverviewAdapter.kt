/*
 * Shows a grid of activity overview rows from a diffed list of UiModel values. getItemViewType
 * maps each item to a code from 1 to 6, the span lookup turns that code into a width,
 * onCreateViewHolder builds the matching holder and onBindViewHolder fills it. The layoutManager
 * field is set only in onAttachedToRecyclerView, so the adapter must be attached to a RecyclerView
 * that has a GridLayoutManager before any holder is created. Activity holders receive the
 * clickListener and the grid's span count.
 */
package com.dradatro.android.sport.activities.features.overview

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.results.lite.R
import com.dradatro.android.sport.activities.features.overview.model.ContentType
import com.dradatro.android.sport.activities.features.overview.model.UiModel
import com.dradatro.android.sport.activities.features.overview.model.UiModel.SportActivitiesHeader
import com.dradatro.android.sport.activities.features.overview.model.UiModel.SportActivitiesHeaderPlaceholder
import com.dradatro.android.sport.activities.features.overview.model.UiModel.SportActivity
import com.dradatro.android.sport.activities.features.overview.model.UiModel.SportActivityPlaceholder
import com.dradatro.android.sport.activities.features.overview.viewholders.HeaderPlaceholderViewHolder
import com.dradatro.android.sport.activities.features.overview.viewholders.HeaderViewHolder
import com.dradatro.android.sport.activities.features.overview.viewholders.PlaceholderViewHolder
import com.dradatro.android.sport.activities.features.overview.viewholders.SportActivityImageViewHolder
import com.dradatro.android.sport.activities.features.overview.viewholders.SportActivityMapViewHolder
import com.dradatro.android.sport.activities.features.overview.viewholders.SportActivityViewHolder

class SportActivitiesOverviewAdapter(private val clickListener: (itemId: String) -> Unit) :
    ListAdapter<UiModel, RecyclerView.ViewHolder>(DiffCallback) {

    /**
     * Reading this before onAttachedToRecyclerView runs throws
     * UninitializedPropertyAccessException; both the span lookup and onCreateViewHolder read
     * spanCount from it.
     */
    private lateinit var layoutManager: GridLayoutManager

    companion object {
        object DiffCallback : DiffUtil.ItemCallback<UiModel>() {
            override fun areContentsTheSame(oldItem: UiModel, newItem: UiModel): Boolean {
                // Relies on the equals of UiModel, so any difference that equals sees makes
                // DiffUtil rebind the row.
                return oldItem == newItem
            }

            override fun areItemsTheSame(oldItem: UiModel, newItem: UiModel): Boolean {
                // A placeholder replaced by an item with the same viewType counts as the same
                // item, so DiffUtil treats the loaded cell as a content change in place rather
                // than a removal plus an insertion; the reverse direction gets no such match.
                if (oldItem is UiModel.PlaceHolder && newItem is UiModel.Item &&
                    oldItem.viewType == newItem.viewType
                ) {
                    return true
                }
                // This check guarantees that the casts of newItem in the when below cannot fail.
                if (oldItem::class != newItem::class) {
                    return false
                }
                // Items of the same class match on their key: the activity id, the header date, or
                // the placeholder position.
                return when (oldItem) {
                    is SportActivity -> {
                        oldItem.sportActivityId == (newItem as SportActivity).sportActivityId
                    }

                    is SportActivitiesHeader -> {
                        oldItem.date == (newItem as SportActivitiesHeader).date
                    }

                    is SportActivitiesHeaderPlaceholder -> {
                        oldItem.position == (newItem as SportActivitiesHeaderPlaceholder).position
                    }

                    is SportActivityPlaceholder -> {
                        oldItem.position == (newItem as SportActivityPlaceholder).position
                    }
                }
            }
        }
    }

    // View types: 1 = activity data, 2 = activity image, 3 = activity map,
    // 4 = header, 5 = placeholder, 6 = header placeholder.
    override fun getItemViewType(position: Int): Int {
        val uiModel = getItem(position)
        // Activity placeholders give 5, and the else branch below also gives 5 for any other
        // UiModel.
        return if (uiModel is SportActivityPlaceholder) {
            5
        } else {
            when (uiModel) {
                is SportActivity -> when (uiModel.gridItemContentType) {
                    ContentType.MAP -> 3
                    ContentType.PHOTO -> 2
                    ContentType.ICON -> 1
                }

                is SportActivitiesHeader -> 4
                is SportActivitiesHeaderPlaceholder -> 6
                else -> 5
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // This cast throws ClassCastException if the list uses another layout manager;
        // SpacesItemDecoration casts layout params to the GridLayoutManager kind in the same way.
        layoutManager = recyclerView.layoutManager as GridLayoutManager
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Activity and placeholder cells take one span, headers take the whole row.
                return when (getItemViewType(position)) {
                    2,
                    3,
                    1,
                    5 -> 1

                    // For example, with spanCount 3 a header returns 3 and fills the row, and
                    // SpacesItemDecoration then adds no offsets because spanSize is above 1.
                    4,
                    6 -> layoutManager.spanCount

                    else -> -1
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Each holder is bound only when the item is the model it expects; placeholder holders are
        // not bound here.
        when (holder) {
            is SportActivityViewHolder -> {
                if (item is SportActivity) {
                    holder.bind(item)
                }
            }

            is SportActivityImageViewHolder -> {
                if (item is SportActivity) {
                    holder.bind(item)
                }
            }

            is SportActivityMapViewHolder -> {
                if (item is SportActivity) {
                    holder.bind(item)
                }
            }

            is HeaderViewHolder -> {
                if (item is SportActivitiesHeader) {
                    with(holder.binding.headerText) {
                        val padding200 = context.resources.getDimensionPixelSize(R.dimen.adidas_spacing_200)
                        val padding150 = context.resources.getDimensionPixelSize(R.dimen.adidas_spacing_150)
                        text = item.date
                        // The header at adapter position 1 gets the smaller spacing above and the
                        // larger below, and every other header gets the reverse.
                        if (position == 1) {
                            setPadding(padding200, padding150, padding200, padding200)
                        } else {
                            setPadding(padding200, padding200, padding200, padding150)
                        }
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The span count passed to the activity holders comes from layoutManager, which is why
        // this needs the adapter to be attached first.
        val listener = clickListener
        val view = when (viewType) {
            1 -> {
                SportActivityViewHolder(parent, listener, layoutManager.spanCount)
            }

            2 -> {
                SportActivityImageViewHolder(parent, listener, layoutManager.spanCount)
            }

            3 -> {
                SportActivityMapViewHolder(parent, listener, layoutManager.spanCount)
            }

            4 -> {
                HeaderViewHolder(parent)
            }

            5 -> {
                PlaceholderViewHolder(parent)
            }

            6 -> {
                HeaderPlaceholderViewHolder(parent)
            }

            else -> throw IllegalStateException("unknown item view-type")
        }

        return view
    }
}

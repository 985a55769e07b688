/*
 * Base RecyclerView holder for feed items, typed by item and view model; it only passes its view
 * to the superclass.
 */
package com.dradatro.android.socialfeed.items.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dradatro.android.socialfeed.model.FeedItem;

public abstract class FeedItemViewHolder<T extends FeedItem, VM extends FeedItemViewHolderViewModel<T>> extends RecyclerView.ViewHolder
{

    public FeedItemViewHolder(View itemView)
    {
        super(itemView);
    }
}

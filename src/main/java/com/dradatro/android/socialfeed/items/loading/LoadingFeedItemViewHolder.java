/*
 * Feed holder for the loading placeholder row, typed with the base FeedItem and a generic item
 * view model.
 */
package com.dradatro.android.socialfeed.items.loading;

import android.view.View;

import com.dradatro.android.socialfeed.items.base.FeedItemViewHolder;
import com.dradatro.android.socialfeed.items.base.FeedItemViewHolderViewModel;
import com.dradatro.android.socialfeed.model.FeedItem;

public final class LoadingFeedItemViewHolder extends FeedItemViewHolder<FeedItem, FeedItemViewHolderViewModel<FeedItem>>
{
    public FeedItemViewHolderViewModel<FeedItem> viewModel;

    public LoadingFeedItemViewHolder(View itemView)
    {
        super(itemView);
        // Each holder creates its own view model once, when it is constructed.
        viewModel = new FeedItemViewHolderViewModel<>();
    }
}

/*
 * Holder for a loading row in a user list; the static create factory inflates that row's layout.
 */
package com.dradatro.android.socialfeed.items.loading;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dradatro.android.socialfeed.R$layout;

public final class LoadingViewHolder extends RecyclerView.ViewHolder
{
    public LoadingViewHolder(View itemView)
    {
        super(itemView);
    }

    public static final LoadingViewHolder create(ViewGroup parent)
    {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the view itself, while the parent
        // still supplies the row's layout params.
        View view = inflater.inflate(R$layout.list_item_social_feed_users_list_loading, parent, false);
        return new LoadingViewHolder(view);
    }

}

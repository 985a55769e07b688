/*
 * Adapter that shows a fixed number of loading placeholder rows; itemCount is set once, and every
 * position gets a new LoadingViewHolder.
 */
package com.dradatro.android.socialfeed.items.loading;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class UserListLoadAdapter extends RecyclerView.Adapter
{
    public final int itemCount;

    public UserListLoadAdapter(int itemCount)
    {
        this.itemCount = itemCount;
    }

    @Override
    public int getItemCount()
    {
        return this.itemCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        return LoadingViewHolder.create(viewGroup);
    }

    /**
     * Nothing is bound because the placeholder rows carry no data, so the position is ignored.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i)
    {

    }
}

/*
 * RecyclerView view holder base that keeps its root view as the LayoutContainer container view.
 * bind does nothing by default, so subclasses override it to show an item at a position.
 */
package com.dradatro.android.followers.ui.pagination;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlinx.android.extensions.LayoutContainer;

public class PaginationViewHolder<T> extends RecyclerView.ViewHolder implements LayoutContainer {

    public final View containerView;

    public PaginationViewHolder(View view) {
        super(view);
        this.containerView = view;
    }

    public void bind(int position, T item) {
    }

    @Override
    public View getContainerView() {
        return this.containerView;
    }
}

// Replacement of the Groupie kotlin-android-extensions extension (com.xwray.groupie.kotlinandroidextensions), written for this project from its callers.
package com.xwray.groupie.kotlinandroidextensions;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

/**
 * An item whose view holder is a LayoutContainer (GroupieViewHolder). The callers of this project
 * write bind and unbind against the holder under its several names (GroupieViewHolder, ViewHolder,
 * and the core ones); the adapter's bind passes down through each of them in turn, from the most
 * general to GroupieViewHolder, so an override at any of them is reached.
 */
public abstract class Item extends com.xwray.groupie.Item<com.xwray.groupie.GroupieViewHolder> {

    public Item() {
        super();
    }

    public Item(long id) {
        super(id);
    }

    @NonNull
    @Override
    public com.xwray.groupie.GroupieViewHolder createViewHolder(@NonNull View itemView) {
        return new GroupieViewHolder(itemView);
    }

    @Override
    public void bind(@NonNull com.xwray.groupie.GroupieViewHolder viewHolder, int position) {
        bind((com.xwray.groupie.ViewHolder) viewHolder, position);
    }

    public void bind(@NonNull com.xwray.groupie.ViewHolder viewHolder, int position) {
        bind((ViewHolder) viewHolder, position);
    }

    public void bind(@NonNull ViewHolder viewHolder, int position) {
        bind((GroupieViewHolder) viewHolder, position);
    }

    public void bind(@NonNull GroupieViewHolder viewHolder, int position) {
    }

    @Override
    public void unbind(@NonNull com.xwray.groupie.GroupieViewHolder viewHolder) {
        unbind((ViewHolder) viewHolder);
    }

    public void unbind(@NonNull ViewHolder viewHolder) {
        unbind((GroupieViewHolder) viewHolder);
    }

    @CallSuper
    public void unbind(@NonNull GroupieViewHolder viewHolder) {
        super.unbind(viewHolder);
    }
}

/*
 * RecyclerView holder that keeps the item's root view in rootView, the same view it passes to the
 * superclass.
 */
package com.dradatro.android.socialfeed.presentation.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ViewHolder extends RecyclerView.ViewHolder {
    public final View rootView;

    public ViewHolder(View view) {
        super(view);
        this.rootView = view;
    }
}

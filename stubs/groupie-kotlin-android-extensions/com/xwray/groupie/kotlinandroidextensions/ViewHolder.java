// Replacement of the Groupie kotlin-android-extensions extension (com.xwray.groupie.kotlinandroidextensions), written for this project from its callers.
package com.xwray.groupie.kotlinandroidextensions;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;

import kotlinx.android.extensions.LayoutContainer;

/**
 * A view holder that is the LayoutContainer of its row: _$_findCachedViewById(id) gives the row's
 * view with that id (null when the row has none) and keeps it for the next look-up.
 */
public class ViewHolder extends com.xwray.groupie.ViewHolder implements LayoutContainer {

    private final SparseArray<View> viewCache = new SparseArray<>();

    public ViewHolder(@NonNull View containerView) {
        super(containerView);
    }

    @NonNull
    @Override
    public View getContainerView() {
        return itemView;
    }

    public View _$_findCachedViewById(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            }
        }
        return view;
    }
}

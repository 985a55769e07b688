package com.dradatro.android.activitydetails.databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ViewUadModulePhotosBinding implements ViewBinding {

    public final View rootView;

    public final RecyclerView photosList;

    /**
     * The root is typed as a plain View, so callers reach the list through photosList.
     */
    public ViewUadModulePhotosBinding(View view, RecyclerView recyclerView) {
        this.rootView = view;
        this.photosList = recyclerView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}

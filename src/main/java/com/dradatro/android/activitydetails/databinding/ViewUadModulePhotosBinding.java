/*
 * Inflates a merge layout into a caller-supplied parent and binds its photo list; the parent then
 * serves as the root view.
 */
package com.dradatro.android.activitydetails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dradatro.android.results.lite.R;

public final class ViewUadModulePhotosBinding implements ViewBinding {

    public final View rootView;

    public final RecyclerView photosList;

    public ViewUadModulePhotosBinding(View view, RecyclerView recyclerView) {
        this.rootView = view;
        this.photosList = recyclerView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * The layout is a merge: its list is added to the given parent, which becomes the root.
     */
    public static ViewUadModulePhotosBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // parent is required because a merge layout can only be inflated into an existing parent.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated views to parent, so the list is searched
        // among parent's children rather than in a returned view.
        inflater.inflate(R.layout.view_uad_module_photos, parent);
        RecyclerView photosList = ViewBindings.findChildViewById(parent, R.id.photosList);
        if (photosList == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(parent.getResources().getResourceName(R.id.photosList)));
        }
        return new ViewUadModulePhotosBinding(parent, photosList);
    }
}

/*
 * Inflates and binds the promoted challenge layout, whose root is the given parent rather than a
 * view of its own, and keeps the ItemChallengeProgressCardView found by id as container.
 */
package com.dradatro.android.challenges.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatro.android.results.lite.R;

import com.dradatro.android.challenges.features.compactview.ItemChallengeProgressCardView;

public final class ViewPromotedChallengeBinding implements ViewBinding {
    public final View rootView;
    public final ItemChallengeProgressCardView container;

    public ViewPromotedChallengeBinding(View view, ItemChallengeProgressCardView itemChallengeProgressCardView) {
        this.rootView = view;
        this.container = itemChallengeProgressCardView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /** Inflates layout/view_promoted_challenge.xml (a merge layout) into the parent and binds it. */
    public static ViewPromotedChallengeBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // A merge layout has no root of its own, so a parent is required; a null one fails here
        // before anything is inflated.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null parent, this two-argument inflate attaches the merged children to it, so
        // the return value is not needed and the parent itself is bound next.
        inflater.inflate(R.layout.view_promoted_challenge, parent);
        return bind(parent);
    }

    public static ViewPromotedChallengeBinding bind(View rootView) {
        int id = R.id.container;
        ItemChallengeProgressCardView container = ViewBindings.findChildViewById(rootView, id);
        // findChildViewById looks below rootView, so the container id must be on a descendant;
        // when it is absent, the exception names the full resource name of that id.
        if (container == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new ViewPromotedChallengeBinding(rootView, container);
    }
}

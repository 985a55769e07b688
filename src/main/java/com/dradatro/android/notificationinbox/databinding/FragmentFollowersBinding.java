/*
 * Binds the fragment_followers layout, whose ConstraintLayout root must hold a follow button of
 * type RtButton. bind finds the button by id and wraps both views, and it throws with the resource
 * name when the button is absent.
 */
package com.dradatro.android.notificationinbox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatro.android.results.lite.R;

import com.dradatro.android.ui.components.button.RtButton;

public final class FragmentFollowersBinding implements ViewBinding {

    @NonNull
    public final RtButton followButton;

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Takes the root first, then the button.
     */
    public FragmentFollowersBinding(@NonNull ConstraintLayout constraintLayout, @NonNull RtButton rtButton) {
        this.rootLayout = constraintLayout;
        this.followButton = rtButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootLayout;
    }

    /** Binds layout/fragment_followers.xml. */
    @NonNull
    public static FragmentFollowersBinding bind(@NonNull View rootView) {
        int id = R.id.followButton;
        RtButton followButton = ViewBindings.findChildViewById(rootView, id);
        if (followButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The cast of the root throws ClassCastException when the root of the layout is not a
        // ConstraintLayout.
        return new FragmentFollowersBinding((ConstraintLayout) rootView, followButton);
    }
}

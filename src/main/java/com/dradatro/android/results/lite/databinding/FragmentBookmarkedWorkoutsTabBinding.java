/*
 * Binds the bookmarked workouts tab, a ConstraintLayout holding a list, a loader, an error state,
 * empty-state texts and a membership group with an unlock button. bind looks up each required
 * child in a fixed order and throws on the first one missing. The constructor only stores the
 * views, and getRoot returns the root.
 */
package com.dradatro.android.results.lite.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatro.android.results.lite.R;
import com.dradatro.android.ui.components.button.RtButton;
import com.dradatro.android.ui.components.emptystate.RtEmptyStateView;

public final class FragmentBookmarkedWorkoutsTabBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView bookmarkedWorkoutEmptyStateDesc;
    public final RtEmptyStateView errorState;
    public final TextView bookmarkedWorkoutEmptyStateTitle;
    public final Group bookmarkedWorkoutMembershipGroup;
    public final RtButton membershipUnlockButton;
    public final ConstraintLayout fragmentBookmarkedWorkoutsTabRoot;
    public final RecyclerView list;
    public final ProgressBar loader;

    public static FragmentBookmarkedWorkoutsTabBinding bind(View view) {
        // i is set to each id just before its lookup, so when a check fails the exception names
        // the child that was missing. For example, a layout lacking loader passes every earlier
        // check and reports loader.
        int i = R.id.bookmarkedWorkoutEmptyStateDesc;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.bookmarkedWorkoutEmptyStateDesc);
        if (textView != null) {
            i = R.id.bookmarkedWorkoutEmptyStateTitle;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.bookmarkedWorkoutEmptyStateTitle);
            if (textView2 != null) {
                i = R.id.bookmarkedWorkoutMembershipBackground;
                // The membership background, body and title are only checked for presence and are
                // not stored in the binding.
                if (ViewBindings.findChildViewById(view, R.id.bookmarkedWorkoutMembershipBackground) != null) {
                    i = R.id.bookmarkedWorkoutMembershipBody;
                    if (((TextView) ViewBindings.findChildViewById(view, R.id.bookmarkedWorkoutMembershipBody)) != null) {
                        i = R.id.bookmarkedWorkoutMembershipGroup;
                        Group group = (Group) ViewBindings.findChildViewById(view, R.id.bookmarkedWorkoutMembershipGroup);
                        if (group != null) {
                            i = R.id.bookmarkedWorkoutMembershipTitle;
                            if (((TextView) ViewBindings.findChildViewById(view, R.id.bookmarkedWorkoutMembershipTitle)) != null) {
                                i = R.id.bookmarkedWorkoutMembershipUnlockButton;
                                // The view with id bookmarkedWorkoutMembershipUnlockButton is
                                // stored as membershipUnlockButton.
                                RtButton rtButton = (RtButton) ViewBindings.findChildViewById(view, R.id.bookmarkedWorkoutMembershipUnlockButton);
                                if (rtButton != null) {
                                    i = R.id.errorState;
                                    RtEmptyStateView rtEmptyStateView = (RtEmptyStateView) ViewBindings.findChildViewById(view, R.id.errorState);
                                    if (rtEmptyStateView != null) {
                                        // The root is cast only after errorState is found, so a
                                        // wrong root type shows up as ClassCastException only for
                                        // layouts that pass the earlier checks.
                                        ConstraintLayout constraintLayout = (ConstraintLayout) view;
                                        i = R.id.list;
                                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.list);
                                        if (recyclerView != null) {
                                            i = R.id.loader;
                                            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.loader);
                                            if (progressBar != null) {
                                                // The same ConstraintLayout is passed twice, so
                                                // rootView and fragmentBookmarkedWorkoutsTabRoot are one object when built
                                                // through bind.
                                                return new FragmentBookmarkedWorkoutsTabBinding(constraintLayout, textView, textView2, group, rtButton, rtEmptyStateView, constraintLayout, recyclerView, progressBar);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Parameter order differs from field order: the two TextViews are description then title, the
     * first ConstraintLayout becomes rootView and the second becomes
     * fragmentBookmarkedWorkoutsTabRoot.
     */
    public FragmentBookmarkedWorkoutsTabBinding(ConstraintLayout constraintLayout, TextView textView, TextView textView2, Group group, RtButton rtButton, RtEmptyStateView rtEmptyStateView, ConstraintLayout constraintLayout2, RecyclerView recyclerView, ProgressBar progressBar) {
        this.rootView = constraintLayout;
        this.fragmentBookmarkedWorkoutsTabRoot = constraintLayout2;
        this.bookmarkedWorkoutEmptyStateDesc = textView;
        this.bookmarkedWorkoutEmptyStateTitle = textView2;
        this.bookmarkedWorkoutMembershipGroup = group;
        this.membershipUnlockButton = rtButton;
        this.errorState = rtEmptyStateView;
        this.list = recyclerView;
        this.loader = progressBar;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}

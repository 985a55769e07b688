/*
 * Wraps the root of the workout cancellation barriers layout; no child views are referenced.
 */
package com.dradatro.android.results.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.dradatro.android.results.lite.R;

public final class ActivityWorkoutCancellationBarriersBinding implements ViewBinding {
    public final View rootView;

    public ActivityWorkoutCancellationBarriersBinding(View view) {
        this.rootView = view;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ActivityWorkoutCancellationBarriersBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityWorkoutCancellationBarriersBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates unattached to get the new root instead of parent, then attaches by hand when
        // asked. The root is wrapped directly, so nothing inside the layout is verified.
        View root = inflater.inflate(R.layout.activity_workout_cancellation_barriers, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ActivityWorkoutCancellationBarriersBinding(root);
    }
}

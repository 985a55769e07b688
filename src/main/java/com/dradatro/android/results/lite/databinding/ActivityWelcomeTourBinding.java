/*
 * Wraps the inflated welcome tour root view without looking up any children.
 */
package com.dradatro.android.results.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.dradatro.android.results.lite.R;

public final class ActivityWelcomeTourBinding implements ViewBinding {
    public final View rootView;

    public ActivityWelcomeTourBinding(View view) {
        this.rootView = view;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ActivityWelcomeTourBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and no attach, so the root has no parent layout params.
        return new ActivityWelcomeTourBinding(inflater.inflate(R.layout.activity_welcome_tour, null, false));
    }
}

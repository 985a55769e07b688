/*
 * Wires a workout-creation click on top of the header binding. The button has no field in the
 * fragment, so this class keeps the view itself. Unbind removes the listener before delegating to
 * the parent, and a second call throws.
 */
package com.dradatro.android.results.features.upselling.modules;

import androidx.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradatro.android.results.features.upselling.base.NorviVioHeaderFragment_ViewBinding;

public final class NorviVioWorkoutCreatorFragment_ViewBinding extends NorviVioHeaderFragment_ViewBinding {
    private NorviVioWorkoutCreatorFragment fragment;
    private View createWorkoutButton;

    @UiThread
    public NorviVioWorkoutCreatorFragment_ViewBinding(final NorviVioWorkoutCreatorFragment fragment, View source) {
        super(fragment, source);
        this.fragment = fragment;
        // The description names only the method, since no fragment field receives this view.
        View findRequiredView = Utils.findRequiredView(source, 2131428015, "method 'onCreateWorkout'");
        // Stored so unbind can reach the view again to detach the listener.
        this.createWorkoutButton = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onCreateWorkout();
            }
        });
    }

    @Override
    public final void unbind() {
        if (this.fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;
        // Clearing the listener releases the anonymous listener's reference to the fragment.
        this.createWorkoutButton.setOnClickListener(null);
        this.createWorkoutButton = null;
        super.unbind();
    }
}

/*
 * Binds the standalone workouts fragment's list and banner views into its fields and clears them
 * on unbind.
 */
package com.dradatro.android.results.features.standaloneworkouts;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.results.features.upselling.NorviVioBannerLayout;
import com.dradatro.android.results.lite.R;

public class StandaloneWorkoutsListFragment_ViewBinding implements Unbinder {
    public StandaloneWorkoutsListFragment target;

    @UiThread
    public StandaloneWorkoutsListFragment_ViewBinding(StandaloneWorkoutsListFragment standaloneWorkoutsListFragment, View view) {
        this.target = standaloneWorkoutsListFragment;
        // Throws if either id is missing or the view's type differs, naming the field in the
        // message.
        standaloneWorkoutsListFragment.standaloneWorkoutList = Utils.findRequiredViewAsType(view, R.id.standaloneWorkoutList, "field 'standaloneWorkoutList'", RecyclerView.class);
        standaloneWorkoutsListFragment.norviVioBannerLayout = Utils.findRequiredViewAsType(view, R.id.norviVioBanner, "field 'norviVioBannerLayout'", NorviVioBannerLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StandaloneWorkoutsListFragment target = this.target;
        // Nulling target before the fields makes a repeated unbind reach the exception instead of
        // clearing twice.
        if (target != null) {
            this.target = null;
            target.standaloneWorkoutList = null;
            target.norviVioBannerLayout = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}

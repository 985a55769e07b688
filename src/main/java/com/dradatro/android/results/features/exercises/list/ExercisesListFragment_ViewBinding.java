/*
 * Binds the exercises list screen's views into an ExercisesListFragment and clears them again.
 * These are the toolbar, the filter container, two filter spinners, the recycler view, the
 * empty-state and not-found views, and the promotion banner. The constructor finds each view by
 * resource id in the given root and fails at once if a view is missing or, for typed lookups, is
 * of another class. unbind nulls all those fields and the target, so it can run only once per
 * binding.
 */
package com.dradatro.android.results.features.exercises.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.results.features.upselling.NorviVioBannerLayout;
import com.dradatro.android.voicefeedback.R;

public class ExercisesListFragment_ViewBinding implements Unbinder {
    public ExercisesListFragment target;

    @UiThread
    public ExercisesListFragment_ViewBinding(ExercisesListFragment exercisesListFragment, View view) {
        this.target = exercisesListFragment;
        exercisesListFragment.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        exercisesListFragment.filterContainer = Utils.findRequiredViewAsType(view, R.id.filters, "field 'filterContainer'", ViewGroup.class);
        // Both filter fields must be Spinner widgets in the layout, or the typed lookup throws.
        exercisesListFragment.categoryFilter = Utils.findRequiredViewAsType(view, R.id.category_filter, "field 'categoryFilter'", Spinner.class);
        exercisesListFragment.levelFilter = Utils.findRequiredViewAsType(view, R.id.level_filter, "field 'levelFilter'", Spinner.class);
        exercisesListFragment.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        // emptyContainer and searchNotFound are fetched as plain View, so no type check applies to
        // them.
        exercisesListFragment.emptyContainer = Utils.findRequiredView(view, R.id.exercise_empty_container, "field 'emptyContainer'");
        exercisesListFragment.searchNotFound = Utils.findRequiredView(view, R.id.exercise_search_not_found, "field 'searchNotFound'");
        // The banner lookup casts to NorviVioBannerLayout, so the view with this id must be that
        // class.
        exercisesListFragment.norviVioBannerLayout = Utils.findRequiredViewAsType(view, R.id.premium_promotion_banner, "field 'norviVioBannerLayout'", NorviVioBannerLayout.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        ExercisesListFragment exercisesListFragment = this.target;
        if (exercisesListFragment != null) {
            // Clearing target first means a repeated unbind reaches the exception below instead of
            // clearing fields twice.
            this.target = null;
            exercisesListFragment.toolbar = null;
            exercisesListFragment.filterContainer = null;
            exercisesListFragment.categoryFilter = null;
            exercisesListFragment.levelFilter = null;
            exercisesListFragment.recyclerView = null;
            exercisesListFragment.emptyContainer = null;
            exercisesListFragment.searchNotFound = null;
            exercisesListFragment.norviVioBannerLayout = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}

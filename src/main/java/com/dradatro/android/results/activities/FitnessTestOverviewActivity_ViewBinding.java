/*
 * Wires the activity's view fields to views found under a given root and routes clicks on the
 * continue button to onWatchVideoClicked; unbind undoes all of it once. Required lookups fail when
 * a view is missing or has the wrong type, while the collapsing toolbar and title lookups allow
 * absence and leave the field null.
 */
package com.dradatro.android.results.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradatro.android.common.R;

public class FitnessTestOverviewActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind uses null here to detect a second call.
     */
    private FitnessTestOverviewActivity target;

    /**
     * Kept so that unbind can remove the click listener set on it.
     */
    private View continueView;

    @UiThread
    public FitnessTestOverviewActivity_ViewBinding(final FitnessTestOverviewActivity activity, View source) {
        this.target = activity;

        activity.exerciseList = Utils.findRequiredViewAsType(source, R.id.exercise_list, "field 'exerciseList'", RecyclerView.class);
        activity.collapsingToolbar = Utils.findOptionalViewAsType(source, 2132017399, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
        activity.title = Utils.findOptionalViewAsType(source, R.id.htab_title, "field 'title'", TextView.class);
        activity.subLine = Utils.findRequiredViewAsType(source, R.id.htab_subtitle, "field 'subLine'", TextView.class);
        // The button is fetched once as a plain view, cast to Button for the field, and reused for
        // the listener.
        View view = Utils.findRequiredView(source, R.id.htab_continue_button, "field 'continueBtn' and method 'onWatchVideoClicked'");
        activity.continueBtn = Utils.castView(view, R.id.htab_continue_button, "field 'continueBtn'", Button.class);
        this.continueView = view;
        // DebouncingOnClickListener drops quick repeat clicks, so a double tap does not launch two
        // screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                activity.onWatchVideoClicked();
            }
        });

        activity.toolbar = Utils.findRequiredViewAsType(source, R.id.htab_toolbar, "field 'toolbar'", Toolbar.class);
        activity.imgBackdrop = Utils.findRequiredViewAsType(source, R.id.htab_header, "field 'imgBackdrop'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws instead of passing silently, because the first call cleared
        // target.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            FitnessTestOverviewActivity obj = this.target;
            this.target = null;
            // Clears every bound field and the listener so that the activity no longer holds these
            // views.
            obj.exerciseList = null;
            obj.collapsingToolbar = null;
            obj.title = null;
            obj.subLine = null;
            obj.continueBtn = null;
            obj.toolbar = null;
            obj.imgBackdrop = null;
            this.continueView.setOnClickListener(null);
            this.continueView = null;
        }
    }
}

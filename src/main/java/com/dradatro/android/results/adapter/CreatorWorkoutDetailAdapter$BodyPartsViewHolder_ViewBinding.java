/*
 * Binds the four view fields of a body-parts header holder to child views found by id under a
 * given root, and clears those fields again on unbind. The constructor does the binding, and
 * unbind may run only once: a second call finds no target and throws.
 */
package com.dradatro.android.results.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.common.R;
import com.dradatro.android.common.ui.layout.FlowLayout;

public class CreatorWorkoutDetailAdapter$BodyPartsViewHolder_ViewBinding implements Unbinder {
    private CreatorWorkoutDetailAdapter.BodyPartsViewHolder target;

    @UiThread
    public CreatorWorkoutDetailAdapter$BodyPartsViewHolder_ViewBinding(CreatorWorkoutDetailAdapter.BodyPartsViewHolder bodyPartsViewHolder, View view) {
        this.target = bodyPartsViewHolder;
        // Each lookup throws, naming the field, if the id is absent or the view has another type,
        // so a layout lacking any of these four ids cannot be bound.
        bodyPartsViewHolder.headerContainer = Utils.findRequiredViewAsType(view, R.id.headerContainer, "field 'headerContainer'", LinearLayout.class);
        bodyPartsViewHolder.bodyPartsContainer = Utils.findRequiredViewAsType(view, R.id.bodyPartsContainer, "field 'bodyPartsContainer'", FlowLayout.class);
        bodyPartsViewHolder.exerciseLabel = Utils.findRequiredViewAsType(view, R.id.exerciseLabel, "field 'exerciseLabel'", TextView.class);
        bodyPartsViewHolder.pauseLabel = Utils.findRequiredViewAsType(view, R.id.pauseLabel, "field 'pauseLabel'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CreatorWorkoutDetailAdapter.BodyPartsViewHolder bodyPartsViewHolder = this.target;
        if (bodyPartsViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first so that any later unbind call hits the null check and
        // throws.
        this.target = null;
        bodyPartsViewHolder.headerContainer = null;
        bodyPartsViewHolder.bodyPartsContainer = null;
        bodyPartsViewHolder.exerciseLabel = null;
        bodyPartsViewHolder.pauseLabel = null;
    }
}

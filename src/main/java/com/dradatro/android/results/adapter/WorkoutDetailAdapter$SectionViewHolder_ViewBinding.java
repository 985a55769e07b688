/*
 * Binds the section holder's title, arrow and container from a group row view, and clears them on
 * unbind. Unlike the exercise binding, each lookup here accepts a missing view and leaves the
 * field null, so callers must allow for absent views.
 */
package com.dradatro.android.results.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.common.R;

public class WorkoutDetailAdapter$SectionViewHolder_ViewBinding implements Unbinder {
    private WorkoutDetailAdapter.SectionViewHolder target;

    @UiThread
    public WorkoutDetailAdapter$SectionViewHolder_ViewBinding(WorkoutDetailAdapter.SectionViewHolder holder, View view) {
        this.target = holder;
        // Optional lookups matter because onCreateGroupViewHolder builds this holder from either
        // of two layouts, and the single-round description layout need not contain these ids.
        holder.title = Utils.findOptionalViewAsType(view, R.id.section_title, "field 'title'", TextView.class);
        holder.arrow = Utils.findOptionalViewAsType(view, R.id.arrow, "field 'arrow'", ImageView.class);
        holder.container = view.findViewById(R.id.section_container);
    }

    @Override
    @CallSuper
    public void unbind() {
        WorkoutDetailAdapter.SectionViewHolder holder = this.target;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            holder.title = null;
            holder.arrow = null;
            holder.container = null;
        }
    }
}

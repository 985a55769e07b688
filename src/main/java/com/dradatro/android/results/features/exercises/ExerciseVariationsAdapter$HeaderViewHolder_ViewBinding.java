/*
 * Binds the header holder's one TextView. The constructor finds the required view by id in the
 * given row and stores it on the holder. unbind clears that field and the holder reference, so a
 * second unbind throws IllegalStateException.
 */
package com.dradatro.android.results.features.exercises;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ExerciseVariationsAdapter$HeaderViewHolder_ViewBinding implements Unbinder {

    public ExerciseVariationsAdapter.HeaderViewHolder target;

    @UiThread
    public ExerciseVariationsAdapter$HeaderViewHolder_ViewBinding(ExerciseVariationsAdapter.HeaderViewHolder headerViewHolder, View view) {
        this.target = headerViewHolder;
        // Throws when the view is missing or is of another type; the quoted field name goes into
        // that error message.
        headerViewHolder.text = Utils.findRequiredViewAsType(view, 2131428906, "field 'text'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExerciseVariationsAdapter.HeaderViewHolder headerViewHolder = this.target;
        if (headerViewHolder != null) {
            this.target = null;
            headerViewHolder.text = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}

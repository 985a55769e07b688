/*
 * Binds the five views of a variation row onto its holder. The constructor looks each one up by id
 * in the given row and fails on the first that is missing or has the wrong type. unbind nulls all
 * five fields and the holder reference, and that null reference is what makes any later unbind
 * call throw IllegalStateException.
 */
package com.dradatro.android.results.features.exercises;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.results.lite.R;

public class ExerciseVariationsAdapter$VariationViewHolder_ViewBinding implements Unbinder {

    public ExerciseVariationsAdapter.VariationViewHolder target;

    @UiThread
    public ExerciseVariationsAdapter$VariationViewHolder_ViewBinding(ExerciseVariationsAdapter.VariationViewHolder variationViewHolder, View view) {
        this.target = variationViewHolder;
        // The order of these lookups only decides which missing view is reported first; each
        // quoted string is the field name used in that error.
        variationViewHolder.count = Utils.findRequiredViewAsType(view, R.id.exercise_variation_count, "field 'count'", TextView.class);
        variationViewHolder.text = Utils.findRequiredViewAsType(view, R.id.exercise_variation_text, "field 'text'", TextView.class);
        variationViewHolder.notDoneText = Utils.findRequiredViewAsType(view, R.id.exercise_variation_not_done_text, "field 'notDoneText'", TextView.class);
        variationViewHolder.record = Utils.findRequiredViewAsType(view, R.id.exercise_variation_record, "field 'record'", TextView.class);
        variationViewHolder.recordImage = Utils.findRequiredViewAsType(view, 2131428682, "field 'recordImage'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExerciseVariationsAdapter.VariationViewHolder variationViewHolder = this.target;
        if (variationViewHolder != null) {
            // The target is cleared before the fields, so after this first call the binding can no
            // longer be unbound again.
            this.target = null;
            variationViewHolder.count = null;
            variationViewHolder.text = null;
            variationViewHolder.notDoneText = null;
            variationViewHolder.record = null;
            variationViewHolder.recordImage = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}

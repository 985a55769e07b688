/*
 * Binds the user-scale question fragment's views by id: the two edit containers as plain Views,
 * and the two value labels and the title and position labels as TextViews. Every lookup is
 * required, so the constructor fails when the layout lacks one of the ids. unbind nulls the same
 * six fields and throws if the binding was already cleared, so each binding can be released only
 * once.
 */
package com.dradatro.android.results.features.fitnesstest.questions;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.results.R;

public class FitnessTestQuestionUserScaleFragment_ViewBinding implements Unbinder {
    /**
     * Held so that unbind can reach the fields; null marks a released binding.
     */
    private FitnessTestQuestionUserScaleFragment target;

    @UiThread
    public FitnessTestQuestionUserScaleFragment_ViewBinding(FitnessTestQuestionUserScaleFragment target, View source) {
        this.target = target;
        // Plain View lookups suffice because the fragment only attaches click listeners to these
        // two containers, so no type cast is needed.
        target.editHeight = Utils.findRequiredView(source, R.id.container_height_edit, "field 'editHeight'");
        target.editWeight = Utils.findRequiredView(source, R.id.container_weight_edit, "field 'editWeight'");
        target.heightTextView = Utils.findRequiredViewAsType(source, R.id.fragment_fitness_test_question_user_scale_value_height, "field 'heightTextView'", TextView.class);
        target.weightTextView = Utils.findRequiredViewAsType(source, R.id.fragment_fitness_test_question_user_scale_value_weight, "field 'weightTextView'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'title'", TextView.class);
        target.position = Utils.findRequiredViewAsType(source, R.id.text_position, "field 'position'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FitnessTestQuestionUserScaleFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.editHeight = null;
            target.editWeight = null;
            target.heightTextView = null;
            target.weightTextView = null;
            target.title = null;
            target.position = null;
        }
    }
}

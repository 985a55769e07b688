/*
 * Binds the height and weight question layout into the user-scale question fragment's fields, then
 * releases those fields again. The constructor looks up six required views by resource id: two as
 * plain Views and four cast to TextView. Each one is assigned directly to the fragment. unbind
 * nulls the same six fields and the stored target, so bindings can be cleared once per
 * construction.
 */
package com.dradatro.android.results.fragments.fitnesstest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.results.R;

public class FitnessTestQuestionUserScaleFragment_ViewBinding implements Unbinder {
    /**
     * Doubles as the bound-or-cleared flag: non-null only between construction and the first
     * unbind.
     */
    private FitnessTestQuestionUserScaleFragment target;

    @UiThread
    public FitnessTestQuestionUserScaleFragment_ViewBinding(FitnessTestQuestionUserScaleFragment target, View source) {
        this.target = target;
        // findRequiredView throws if the id is absent from source; the quoted field name is only
        // used in that error message.
        target.editHeight = Utils.findRequiredView(source, R.id.fragment_fitness_test_question_edithint_height, "field 'editHeight'");
        target.editWeight = Utils.findRequiredView(source, R.id.fragment_fitness_test_question_edithint_weight, "field 'editWeight'");
        // findRequiredViewAsType also checks the cast, so a non-TextView at this id fails here
        // instead of at first use.
        target.heightTextView = Utils.findRequiredViewAsType(source, R.id.fragment_fitness_test_question_height_textview, "field 'heightTextView'", TextView.class);
        target.weightTextView = Utils.findRequiredViewAsType(source, R.id.fragment_fitness_test_question_weight_textview, "field 'weightTextView'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.fragment_fitness_test_info_pause_title, "field 'title'", TextView.class);
        target.position = Utils.findRequiredViewAsType(source, R.id.fragment_fitness_test_info_pause_position, "field 'position'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A null target means unbind already ran, so a second call throws rather than silently
        // doing nothing.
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

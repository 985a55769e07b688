/*
 * Binds the question fragment's title, position label and answer container to the layout, failing
 * if an id is missing, and nulls them in unbind.
 */
package com.dradatro.android.results.fragments.fitnesstest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.ui.R;

public class FitnessTestQuestionFragment_ViewBinding implements Unbinder {
    private FitnessTestQuestionFragment target;

    @UiThread
    public FitnessTestQuestionFragment_ViewBinding(FitnessTestQuestionFragment fragment, View source) {
        this.target = fragment;
        fragment.title = Utils.findRequiredViewAsType(source, R.id.fragment_fitness_test_question_title, "field 'title'", TextView.class);
        fragment.position = Utils.findRequiredViewAsType(source, R.id.fragment_fitness_test_question_questionposition, "field 'position'", TextView.class);
        fragment.scrollView = Utils.findRequiredViewAsType(source, R.id.fragment_fitness_test_question_container, "field 'scrollView'", ViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FitnessTestQuestionFragment target = this.target;
        // Calling unbind a second time throws, because the first call already cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.title = null;
        target.position = null;
        target.scrollView = null;
    }
}

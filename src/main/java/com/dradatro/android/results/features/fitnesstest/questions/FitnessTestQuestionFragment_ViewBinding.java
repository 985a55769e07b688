/*
 * Binds the title, the position label and the scroll container of a FitnessTestQuestionFragment by
 * id, and clears them on unbind. The scroll container only has to be a ViewGroup, so any container
 * type with that id passes the cast. Every lookup is required, and unbind throws if it is called a
 * second time.
 */
package com.dradatro.android.results.features.fitnesstest.questions;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.results.R;

public class FitnessTestQuestionFragment_ViewBinding implements Unbinder {
    /**
     * Null once unbound, which the check in unbind relies on.
     */
    private FitnessTestQuestionFragment target;

    @UiThread
    public FitnessTestQuestionFragment_ViewBinding(FitnessTestQuestionFragment target, View source) {
        this.target = target;
        target.title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'title'", TextView.class);
        target.position = Utils.findRequiredViewAsType(source, R.id.text_position, "field 'position'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", ViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FitnessTestQuestionFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.title = null;
            target.position = null;
            target.scrollView = null;
        }
    }
}

/*
 * Fills the finish page's view fields by looking up each id in the inflated layout, after the
 * superclass has bound the base fields. unbind clears those fields and the superclass's, and a
 * second call fails.
 */
package com.dradatro.android.results.fragments.workoutpager;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dradatro.android.common.R;
import com.dradatro.android.results.features.workout.items.base.BaseItemFragment_ViewBinding;

public class SimpleFinishItemFragment_ViewBinding extends BaseItemFragment_ViewBinding {
    /**
     * Kept so unbind can reach the fragment; null after unbind, which marks the binding as
     * cleared.
     */
    private SimpleFinishItemFragment target;

    @UiThread
    public SimpleFinishItemFragment_ViewBinding(SimpleFinishItemFragment simpleFinishItemFragment, View view) {
        super(simpleFinishItemFragment, view);
        this.target = simpleFinishItemFragment;
        // Butter Knife's findRequiredView throws IllegalStateException naming the field when the
        // id is missing from the layout.
        simpleFinishItemFragment.previewContainer = Utils.findRequiredView(view, R.id.previewContainer, "field 'previewContainer'");
        // The AsType variant also casts the found view to TextView.
        simpleFinishItemFragment.previewText = Utils.findRequiredViewAsType(view, R.id.previewText, "field 'previewText'", TextView.class);
        simpleFinishItemFragment.upIndicator = Utils.findRequiredView(view, R.id.upIndicator, "field 'upIndicator'");
        simpleFinishItemFragment.titleContainer = Utils.findRequiredView(view, R.id.titleContainer, "field 'titleContainer'");
        simpleFinishItemFragment.icon = Utils.findRequiredView(view, R.id.icon, "field 'icon'");
        simpleFinishItemFragment.text = Utils.findRequiredViewAsType(view, R.id.text, "field 'text'", TextView.class);
    }

    @Override
    public void unbind() {
        SimpleFinishItemFragment simpleFinishItemFragment = this.target;
        // A second unbind throws instead of silently clearing the fields again.
        if (simpleFinishItemFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        simpleFinishItemFragment.previewContainer = null;
        simpleFinishItemFragment.previewText = null;
        simpleFinishItemFragment.upIndicator = null;
        simpleFinishItemFragment.titleContainer = null;
        simpleFinishItemFragment.icon = null;
        simpleFinishItemFragment.text = null;
        // The superclass clears the base fields after this class has cleared its own.
        super.unbind();
    }
}

/*
 * Binds the three child views of a PotentialItemView to its fields by id and clears them on
 * unbind. Each lookup is required, so a layout that lacks one of the ids fails in the constructor
 * instead of leaving a null field. Calling unbind a second time throws.
 */
package com.dradatro.android.results.features.fitnesstest.potential;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.results.R;

public class PotentialItemView_ViewBinding implements Unbinder {
    /**
     * Null after unbind, and that null is what the double-unbind check tests.
     */
    private PotentialItemView target;

    @UiThread
    public PotentialItemView_ViewBinding(PotentialItemView target, View source) {
        this.target = target;
        target.image = Utils.findRequiredViewAsType(source, R.id.fitness_test_potential_image, "field 'image'", ImageView.class);
        target.header = Utils.findRequiredViewAsType(source, R.id.fitness_test_potential_header, "field 'header'", TextView.class);
        target.potentialPreview = Utils.findRequiredViewAsType(source, R.id.fitness_test_potential_preview, "field 'potentialPreview'", PotentialPreviewView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PotentialItemView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.image = null;
            target.header = null;
            target.potentialPreview = null;
        }
    }
}

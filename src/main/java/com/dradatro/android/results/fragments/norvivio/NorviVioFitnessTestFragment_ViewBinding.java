/*
 * Binds the fitness test page's image container as a required view and its play container as an
 * optional one, on top of the bullet page bindings from the parent. unbind clears both before the
 * parent clears its own fields.
 */
package com.dradatro.android.results.fragments.norvivio;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.dradatro.android.results.R;

public class NorviVioFitnessTestFragment_ViewBinding extends NorviVioBulletsFragment_ViewBinding {
    private NorviVioFitnessTestFragment target;

    @UiThread
    public NorviVioFitnessTestFragment_ViewBinding(NorviVioFitnessTestFragment target, View source) {
        super(target, source);
        this.target = target;
        target.imageContainer = Utils.findRequiredViewAsType(source, R.id.image_container, "field 'imageContainer'", LinearLayout.class);
        // findOptionalViewAsType gives null when no view has this id, which matches the field's
        // @Nullable marking.
        target.playContainer = Utils.findOptionalViewAsType(source, R.id.play_container, "field 'playContainer'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        NorviVioFitnessTestFragment target = this.target;
        // Guards against a second unbind, since target is set to null after the first one.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.imageContainer = null;
        target.playContainer = null;
        super.unbind();
    }
}

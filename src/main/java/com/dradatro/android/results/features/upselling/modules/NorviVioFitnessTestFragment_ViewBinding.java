/*
 * Extends the bullets binding. The super constructor binds the base fragment's views first, then
 * this class adds the required imageContainer and the optional playContainer. unbind clears these
 * two fields before delegating, so the base fields are cleared as well.
 */
package com.dradatro.android.results.features.upselling.modules;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.dradatro.android.results.features.upselling.base.NorviVioBulletsFragment_ViewBinding;

public class NorviVioFitnessTestFragment_ViewBinding extends NorviVioBulletsFragment_ViewBinding {

    /**
     * A second reference, typed to the subclass and separate from the parent's. Its nulling guards
     * only this class's unbind.
     */
    private NorviVioFitnessTestFragment target;

    @UiThread
    public NorviVioFitnessTestFragment_ViewBinding(NorviVioFitnessTestFragment target, View source) {
        super(target, source);
        this.target = target;

        target.imageContainer = Utils.findRequiredViewAsType(source, 2131362453, "field 'imageContainer'", LinearLayout.class);
        // Optional lookup, so it stays null when the layout has no play container, which is why
        // the fragment checks it before showing it.
        target.playContainer = Utils.findOptionalViewAsType(source, 2131362760, "field 'playContainer'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        NorviVioFitnessTestFragment target = this.target;
        // A repeated unbind throws here, before super.unbind could run its own check.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.imageContainer = null;
            target.playContainer = null;
            // Called last, so the parent clears its fields only after this class has finished with
            // its own.
            super.unbind();
        }
    }
}

/*
 * ButterKnife binding that assigns PotentialItemView's three view fields from the source view,
 * each found by id and checked against its expected type. unbind nulls those fields and the target
 * reference, and a second call throws IllegalStateException.
 */
package com.dradatro.android.results.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.results.lite.R;

public class PotentialItemView_ViewBinding implements Unbinder {

    private PotentialItemView target;

    @UiThread
    public PotentialItemView_ViewBinding(final PotentialItemView target, final View source) {
        this.target = target;
        // Throws if the id is missing or the view found has a different type.
        target.image = Utils.findRequiredViewAsType(source, R.id.item_potential_image, "field 'image'", ImageView.class);
        target.header = Utils.findRequiredViewAsType(source, R.id.item_potential_header, "field 'header'", TextView.class);
        target.potentialPreview = Utils.findRequiredViewAsType(source, R.id.item_potential_preview, "field 'potentialPreview'", PotentialPreviewView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // A local copy is kept so the fields can still be cleared after this.target is set to
        // null.
        final PotentialItemView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.image = null;
        target.header = null;
        target.potentialPreview = null;
    }
}

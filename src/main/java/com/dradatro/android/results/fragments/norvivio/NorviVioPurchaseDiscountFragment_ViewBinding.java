/*
 * Adds the optional discount image of the discount purchase fragment on top of the bindings made
 * by the parent binding, and releases it again in unbind. A second call to unbind throws.
 */
package com.dradatro.android.results.fragments.norvivio;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.dradatro.android.results.R;

public class NorviVioPurchaseDiscountFragment_ViewBinding extends NorviVioPurchaseFragment_ViewBinding {
    private NorviVioPurchaseDiscountFragment target;

    @UiThread
    public NorviVioPurchaseDiscountFragment_ViewBinding(NorviVioPurchaseDiscountFragment target, View source) {
        super(target, source);
        this.target = target;
        // The optional lookup leaves discountImage null when the inflated layout has no view with
        // this id, so the fragment must cope with a missing image.
        target.discountImage = Utils.findOptionalViewAsType(source, R.id.upselling_action_part3_image, "field 'discountImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        NorviVioPurchaseDiscountFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            // This layer's field is cleared before delegating, so the parent's unbind then clears
            // its own fields and its own target reference.
            target.discountImage = null;
            super.unbind();
        }
    }
}

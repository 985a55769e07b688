/*
 * Adds an optional discount image to the purchase bindings for the CRM discount fragment. The
 * parent binding still binds the content text and buttons. Unbind nulls this level's target and
 * the image, then lets the parent clear its own fields.
 */
package com.dradatro.android.results.purchase.discount;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.purchase.NorviVioPurchaseFragment_ViewBinding;

public class CrmNorviVioPurchaseDiscountFragment_ViewBinding extends NorviVioPurchaseFragment_ViewBinding {
    public CrmNorviVioPurchaseDiscountFragment target;

    @UiThread
    public CrmNorviVioPurchaseDiscountFragment_ViewBinding(CrmNorviVioPurchaseDiscountFragment target, View source) {
        super(target, source);
        this.target = target;

        // findOptionalViewAsType leaves discountImage null when the layout has no discount_image
        // view, so code using it has to allow null.
        target.discountImage = Utils.findOptionalViewAsType(source, R.id.discount_image, "field 'discountImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        CrmNorviVioPurchaseDiscountFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.discountImage = null;

        super.unbind();
    }
}

/*
 * Extends the purchase bindings with the discount fragment's image, looked up as optional. The
 * parent binding binds the text and buttons in its own constructor. On unbind the image is
 * released first, and the parent's unbind then clears the remaining fields.
 */
package com.dradatro.android.results.purchase.discount;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.purchase.NorviVioPurchaseFragment_ViewBinding;

public class NorviVioPurchaseDiscountFragment_ViewBinding extends NorviVioPurchaseFragment_ViewBinding {
    public NorviVioPurchaseDiscountFragment target;

    @UiThread
    public NorviVioPurchaseDiscountFragment_ViewBinding(NorviVioPurchaseDiscountFragment target, View source) {
        super(target, source);
        this.target = target;

        target.discountImage = Utils.findOptionalViewAsType(source, R.id.discount_image, "field 'discountImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        NorviVioPurchaseDiscountFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // The image is cleared here because the parent binding has no reference to it.
        target.discountImage = null;

        super.unbind();
    }
}

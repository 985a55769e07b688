/*
 * ButterKnife binding for NorviVioPurchaseApptimizeDiscountFragment. The parent binding fills the
 * shared fields, and this class adds the optional discountImage, which stays null when the layout
 * has no such view. unbind clears this class's field, then the parent's fields, and it can run
 * only once.
 */
package com.dradatro.android.results.purchase.ui;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

public class NorviVioPurchaseApptimizeDiscountFragment_ViewBinding extends NorviVioPurchaseFragment_ViewBinding {
    private NorviVioPurchaseApptimizeDiscountFragment target2;

    @UiThread
    public NorviVioPurchaseApptimizeDiscountFragment_ViewBinding(NorviVioPurchaseApptimizeDiscountFragment target2, View source) {
        super(target2, source);
        this.target2 = target2;
        // This is an optional lookup, so the field is null rather than an error when the id is
        // missing.
        target2.discountImage = Utils.findOptionalViewAsType(source, 2131363181, "field 'discountImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        NorviVioPurchaseApptimizeDiscountFragment target = this.target2;
        // target2 is cleared on the first unbind, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target2 = null;
        target.discountImage = null;
        super.unbind();
    }
}

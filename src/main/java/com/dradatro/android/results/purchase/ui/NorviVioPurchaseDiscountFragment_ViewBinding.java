/*
 * ButterKnife binding for NorviVioPurchaseDiscountFragment. It adds the optional discountImage on
 * top of the parent's bindings, and unbind clears that field before the parent clears its own. A
 * second unbind throws.
 */
package com.dradatro.android.results.purchase.ui;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

public class NorviVioPurchaseDiscountFragment_ViewBinding extends NorviVioPurchaseFragment_ViewBinding {
    private NorviVioPurchaseDiscountFragment target3;

    @UiThread
    public NorviVioPurchaseDiscountFragment_ViewBinding(NorviVioPurchaseDiscountFragment target3, View source) {
        super(target3, source);
        this.target3 = target3;
        // This is an optional lookup, so the field is null when the inflated layout has no view
        // with this id.
        target3.discountImage = Utils.findOptionalViewAsType(source, 2131363181, "field 'discountImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        NorviVioPurchaseDiscountFragment target = this.target3;
        // target3 is nulled on the first unbind, so this guards against a second call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target3 = null;
        target.discountImage = null;
        super.unbind();
    }
}

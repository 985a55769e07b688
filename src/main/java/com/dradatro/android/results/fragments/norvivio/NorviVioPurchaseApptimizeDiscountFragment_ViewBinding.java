/*
 * Extends the parent fragment's view binding with the optional discount image. The constructor
 * lets the parent bind its views first, and unbind clears this class's target and field before
 * letting the parent clear its own.
 */
package com.dradatro.android.results.fragments.norvivio;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

public class NorviVioPurchaseApptimizeDiscountFragment_ViewBinding extends NorviVioPurchaseFragment_ViewBinding {
    private NorviVioPurchaseApptimizeDiscountFragment target;
    

    @UiThread
    public NorviVioPurchaseApptimizeDiscountFragment_ViewBinding(NorviVioPurchaseApptimizeDiscountFragment fragment, View view) {
        super(fragment, view);
        this.target = fragment;
        // The optional lookup leaves the field null when the layout lacks this view, which matches
        // its @Nullable annotation.
        fragment.discountImage = Utils.findOptionalViewAsType(view, 2132017880, "field 'discountImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        NorviVioPurchaseApptimizeDiscountFragment fragment = this.target;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        fragment.discountImage = null;
        super.unbind();
    }
}

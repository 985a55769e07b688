/*
 * Binds the purchase fragment's content text and paywall buttons from its layout, on top of the
 * header views bound by the parent binding, and clears them on unbind. The parent binding runs
 * first in the constructor. Unbind clears this level's fields before handing over to the parent,
 * and a second unbind throws.
 */
package com.dradatro.android.results.purchase;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.dradatro.android.common.paywall.PaywallButtonsView;
import com.dradatro.android.results.features.upselling.base.NorviVioHeaderFragment_ViewBinding;
import com.dradatro.android.results.lite.R;

public class NorviVioPurchaseFragment_ViewBinding extends NorviVioHeaderFragment_ViewBinding {
    public NorviVioPurchaseFragment target;

    @UiThread
    public NorviVioPurchaseFragment_ViewBinding(NorviVioPurchaseFragment target, View source) {
        super(target, source);
        this.target = target;

        // findRequiredViewAsType throws if either id is absent or has the wrong view type, so the
        // layout must hold both views.
        target.contentText = Utils.findRequiredViewAsType(source, R.id.contentText, "field 'contentText'", TextView.class);
        target.buttonsView = Utils.findRequiredViewAsType(source, R.id.buttons, "field 'buttonsView'", PaywallButtonsView.class);
    }

    @Override
    public void unbind() {
        NorviVioPurchaseFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before clearing makes any repeated unbind hit the check above.
        this.target = null;

        target.contentText = null;
        target.buttonsView = null;

        super.unbind();
    }
}

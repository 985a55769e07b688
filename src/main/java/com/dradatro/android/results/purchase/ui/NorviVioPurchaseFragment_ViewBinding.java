/*
 * ButterKnife binding for NorviVioPurchaseFragment. On construction it fills contentText and
 * buttonsView, which must exist in the layout, and the optional peoplesReviewHeaderModule. unbind
 * clears them and then the header fragment's bindings, and it can run only once.
 */
package com.dradatro.android.results.purchase.ui;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dradatro.android.common.R;
import com.dradatro.android.common.paywall.PaywallButtonsView;
import com.dradatro.android.results.features.upselling.NorviVioPeoplesReviewView;
import com.dradatro.android.results.features.upselling.base.NorviVioHeaderFragment_ViewBinding;

public class NorviVioPurchaseFragment_ViewBinding extends NorviVioHeaderFragment_ViewBinding {
    private NorviVioPurchaseFragment target;

    @UiThread
    public NorviVioPurchaseFragment_ViewBinding(NorviVioPurchaseFragment target, View source) {
        super(target, source);
        this.target = target;
        // A required lookup throws with the field name when the view is missing or of another
        // type.
        target.contentText = Utils.findRequiredViewAsType(source, R.id.fragment_premium_promotion_purchase_content_text, "field 'contentText'", TextView.class);
        // This is optional and null when absent, which initUserReviewsSubModule checks for.
        target.peoplesReviewHeaderModule = Utils.findOptionalViewAsType(source, 2131362761, "field 'peoplesReviewHeaderModule'", NorviVioPeoplesReviewView.class);
        target.buttonsView = Utils.findRequiredViewAsType(source, 2131363135, "field 'buttonsView'", PaywallButtonsView.class);
    }

    @Override
    public void unbind() {
        NorviVioPurchaseFragment target = this.target;
        // target is nulled on the first unbind, so a second call throws here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.contentText = null;
        target.peoplesReviewHeaderModule = null;
        target.buttonsView = null;
        // This class's fields are cleared first, and then the parent binding clears the header
        // fields.
        super.unbind();
    }
}

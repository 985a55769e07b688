/*
 * Extends the header fragment's binding with the purchase page's content text, its optional review
 * module and its paywall buttons. The parent constructor runs first, so inherited fields are bound
 * before these, and unbind clears these fields before handing over to the parent.
 */
package com.dradatro.android.results.fragments.norvivio;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dradatro.android.common.R;
import com.dradatro.android.common.paywall.PaywallButtonsView;
import com.dradatro.android.results.ui.norvivio.NorviVioPeoplesReviewView;

public class NorviVioPurchaseFragment_ViewBinding extends NorviVioHeaderFragment_ViewBinding
{
    /**
     * Typed as the purchase fragment so this class can reach its own fields; it is null once
     * unbind has run.
     */
    private NorviVioPurchaseFragment target;
    
    @UiThread
    public NorviVioPurchaseFragment_ViewBinding(final NorviVioPurchaseFragment target, final View view) {
        super(target, view);
        this.target = target;
        target.contentText = Utils.<TextView>findRequiredViewAsType(view, R.id.fragment_premium_promotion_purchase_content_text, "field 'contentText'", TextView.class);
        target.peoplesReviewHeaderModule = Utils.<NorviVioPeoplesReviewView>findOptionalViewAsType(view, 2132018200, "field 'peoplesReviewHeaderModule'", NorviVioPeoplesReviewView.class);
        // buttonsView is required, so a layout without it fails the lookup here rather than
        // leaving a null field.
        target.buttonsView = Utils.<PaywallButtonsView>findRequiredViewAsType(view, 2132017929, "field 'buttonsView'", PaywallButtonsView.class);
    }
    
    @Override
    public void unbind() {
        final NorviVioPurchaseFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Only this subclass's fields are cleared here; super.unbind then takes care of the
        // inherited bindings.
        this.target = null;
        target.contentText = null;
        target.peoplesReviewHeaderModule = null;
        target.buttonsView = null;
        super.unbind();
    }
}

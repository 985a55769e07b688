/*
 * Butter Knife view binding that connects four TextView fields of a CrmInfoFragment to views
 * inside a given root view. The constructor looks up each view by its id and assigns it to the
 * fragment. unbind clears those fields and the stored target so the views can be released, and it
 * may be called only once per binding.
 */
package com.dradatro.android.results.crm;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CrmInfoFragment_ViewBinding implements Unbinder {
    public CrmInfoFragment target;

    @UiThread
    public CrmInfoFragment_ViewBinding(CrmInfoFragment crmInfoFragment, View view) {
        this.target = crmInfoFragment;
        // Each lookup is required; the quoted field name appears in Butter Knife's error when a
        // view is missing or is not a TextView.
        crmInfoFragment.pwAppId = Utils.findRequiredViewAsType(view, 2131428248, "field 'pwAppId'", TextView.class);
        crmInfoFragment.pwHwid = Utils.findRequiredViewAsType(view, 2131428249, "field 'pwHwid'", TextView.class);
        crmInfoFragment.pushToken = Utils.findRequiredViewAsType(view, 2131428247, "field 'pushToken'", TextView.class);
        crmInfoFragment.uidt = Utils.findRequiredViewAsType(view, 2131428250, "field 'uidt'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CrmInfoFragment crmInfoFragment = this.target;
        if (crmInfoFragment != null) {
            // The target is nulled first, so a second unbind takes the throwing branch below.
            this.target = null;
            crmInfoFragment.pwAppId = null;
            crmInfoFragment.pwHwid = null;
            crmInfoFragment.pushToken = null;
            crmInfoFragment.uidt = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}

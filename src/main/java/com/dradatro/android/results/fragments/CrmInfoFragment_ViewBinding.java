/*
 * Binds the four TextViews of CrmInfoFragment by resource id in the constructor and nulls them in
 * unbind, which must come after the constructor and may run only once.
 */
package com.dradatro.android.results.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.results.R;

public class CrmInfoFragment_ViewBinding implements Unbinder {
  private CrmInfoFragment target;

  @UiThread
  public CrmInfoFragment_ViewBinding(CrmInfoFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not a TextView. Note that
    // uidt is bound from R.id.uidt_value.
    target.pwAppId = Utils.findRequiredViewAsType(source, R.id.pw_app_id, "field 'pwAppId'", TextView.class);
    target.pwHwid = Utils.findRequiredViewAsType(source, R.id.pw_hwid, "field 'pwHwid'", TextView.class);
    target.pushToken = Utils.findRequiredViewAsType(source, R.id.push_token, "field 'pushToken'", TextView.class);
    target.uidt = Utils.findRequiredViewAsType(source, R.id.uidt_value, "field 'uidt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CrmInfoFragment target = this.target;
    // A second call throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pwAppId = null;
    target.pwHwid = null;
    target.pushToken = null;
    target.uidt = null;
  }
}

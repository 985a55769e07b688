/*
 * Binds four text views of the test info fragment into its fields by id and releases them on
 * unbind. A missing or mistyped view fails at bind time, and unbinding twice throws
 * IllegalStateException.
 */
package com.dradatro.android.results.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.results.lite.R;

public class TestInfoFragment_ViewBinding implements Unbinder {
    private TestInfoFragment fragment;

    @UiThread
    public TestInfoFragment_ViewBinding(TestInfoFragment fragment, View source) {
        this.fragment = fragment;
        // The quoted field name appears in the error when the view is missing or not a TextView.
        fragment.pwAppId = Utils.findRequiredViewAsType(source, R.id.testInfoFragment_pwAppId, "field 'pwAppId'", TextView.class);
        fragment.pwHwid = Utils.findRequiredViewAsType(source, R.id.testInfoFragment_pwHwid, "field 'pwHwid'", TextView.class);
        fragment.pushToken = Utils.findRequiredViewAsType(source, R.id.testInfoFragment_pushToken, "field 'pushToken'", TextView.class);
        fragment.uidt = Utils.findRequiredViewAsType(source, R.id.testInfoFragment_uidt, "field 'uidt'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TestInfoFragment fragment = this.fragment;
        // A null reference means the bindings were already cleared by an earlier unbind.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;
        fragment.pwAppId = null;
        fragment.pwHwid = null;
        fragment.pushToken = null;
        fragment.uidt = null;
    }
}

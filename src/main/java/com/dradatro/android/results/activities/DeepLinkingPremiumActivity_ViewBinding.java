/*
 * Binds the activity's progressBar field to the required view with the given id, failing if that
 * view is missing, and clears it again on unbind.
 */
package com.dradatro.android.results.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DeepLinkingPremiumActivity_ViewBinding implements Unbinder {
    private DeepLinkingPremiumActivity target;

    @UiThread public DeepLinkingPremiumActivity_ViewBinding(DeepLinkingPremiumActivity deepLinkingPremiumActivity, View view) {
        this.target = deepLinkingPremiumActivity;
        deepLinkingPremiumActivity.progressBar = Utils.findRequiredView(view, 2132017385, "field 'progressBar'");
    }

    @Override
    @CallSuper public void unbind() {
        DeepLinkingPremiumActivity deepLinkingPremiumActivity = this.target;
        // A second unbind finds target null and throws instead of clearing twice.
        if (deepLinkingPremiumActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        deepLinkingPremiumActivity.progressBar = null;
    }
}

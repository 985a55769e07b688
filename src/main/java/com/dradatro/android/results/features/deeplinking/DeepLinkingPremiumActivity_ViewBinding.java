/*
 * Finds the loading progress view by id in the given root and stores it on the target activity,
 * then clears it on unbind, which may run only once. The view is kept as a plain View, so no type
 * check is made on it.
 */
package com.dradatro.android.results.features.deeplinking;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.results.R;

public class DeepLinkingPremiumActivity_ViewBinding implements Unbinder {
  public DeepLinkingPremiumActivity target;

  @UiThread
  public DeepLinkingPremiumActivity_ViewBinding(DeepLinkingPremiumActivity target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredView(source, R.id.activity_deep_linking_placeholder_loading_progressbar, "field 'progressBar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DeepLinkingPremiumActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.progressBar = null;
  }
}

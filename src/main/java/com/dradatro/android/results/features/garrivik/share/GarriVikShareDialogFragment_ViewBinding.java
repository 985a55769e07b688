/*
 * Wires a share dialog's app picker layout and its two include switches into the dialog's fields,
 * and unbind nulls all three after clearing its own target reference. Every lookup is required, so
 * the dialog layout must contain each id.
 */
package com.dradatro.android.results.features.garrivik.share;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.common.view.ShareAppsLayout;
import com.dradatro.android.results.lite.R;

public class GarriVikShareDialogFragment_ViewBinding implements Unbinder {
  public GarriVikShareDialogFragment target;

  @UiThread
  public GarriVikShareDialogFragment_ViewBinding(GarriVikShareDialogFragment target,
      View source) {
    this.target = target;

    target.shareAppsLayout = Utils.findRequiredViewAsType(source, R.id.share_apps_layout, "field 'shareAppsLayout'", ShareAppsLayout.class);
    target.weightSwitch = Utils.findRequiredViewAsType(source, R.id.include_weight_switch, "field 'weightSwitch'", SwitchCompat.class);
    target.bodyFatSwitch = Utils.findRequiredViewAsType(source, R.id.include_body_fat_switch, "field 'bodyFatSwitch'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GarriVikShareDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the null check and throw, while the local
    // copy still lets the three fields be released.
    this.target = null;

    target.shareAppsLayout = null;
    target.weightSwitch = null;
    target.bodyFatSwitch = null;
  }
}

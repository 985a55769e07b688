/*
 * Looks up the fragment's three required views by resource id in the source, casts them and stores
 * them in its fields, while unbind clears the same fields so the fragment no longer holds the
 * views.
 */
package com.dradatro.android.results.modules.garrivik.share;

import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.ButterKnife;

import com.dradatro.android.common.view.ShareAppsLayout;

public class GarriVikShareDialogFragment$$ViewBinder<T extends GarriVikShareDialogFragment> implements ButterKnife.ViewBinder<T> {
   public GarriVikShareDialogFragment$$ViewBinder() {
   }

   @Override
   public void bind(ButterKnife.Finder finder, T target, Object source) {
      // findRequiredView throws when the id is absent, so the inflated layout must contain all
      // three views; each id equals the one in the matching @Bind on the fragment.
      target.shareAppsLayout = (ShareAppsLayout)finder.castView((View)finder.findRequiredView(source, 2131952270, "field \'shareAppsLayout\'"), 2131952270, "field \'shareAppsLayout\'");
      target.weightSwitch = (SwitchCompat)finder.castView((View)finder.findRequiredView(source, 2131952268, "field \'weightSwitch\'"), 2131952268, "field \'weightSwitch\'");
      target.bodyFatSwitch = (SwitchCompat)finder.castView((View)finder.findRequiredView(source, 2131952269, "field \'bodyFatSwitch\'"), 2131952269, "field \'bodyFatSwitch\'");
   }

   @Override
   public void unbind(T target) {
      target.shareAppsLayout = null;
      target.weightSwitch = null;
      target.bodyFatSwitch = null;
   }
}

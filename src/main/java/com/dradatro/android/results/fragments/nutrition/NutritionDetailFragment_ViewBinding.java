package com.dradatro.android.results.fragments.nutrition;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.google.android.material.appbar.AppBarLayout;
import androidx.appcompat.widget.Toolbar;
import android.widget.ImageView;
import com.dradatro.android.results.R;
import com.dradatro.android.results.ui.DynamicChildPaddingLinearLayout;
import com.dradatro.android.results.ui.NorviVioBannerLayout;

/**
 * Binds the views and click handlers of NutritionDetailFragment (the ButterKnife binding of its annotated fields
 * and methods).
 */
public class NutritionDetailFragment_ViewBinding implements Unbinder {
  private NutritionDetailFragment target;

  @UiThread
  public NutritionDetailFragment_ViewBinding(final NutritionDetailFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", ImageView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", DynamicChildPaddingLinearLayout.class);
    target.norviVioBannerLayout = Utils.findRequiredViewAsType(source, R.id.norviVioBannerLayout, "field 'norviVioBannerLayout'", NorviVioBannerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NutritionDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.appBarLayout = null;
    target.ivHeader = null;
    target.container = null;
    target.norviVioBannerLayout = null;
  }
}

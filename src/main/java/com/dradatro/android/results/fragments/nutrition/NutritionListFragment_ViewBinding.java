package com.dradatro.android.results.fragments.nutrition;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import androidx.recyclerview.widget.RecyclerView;
import com.dradatro.android.common.R;
import com.dradatro.android.results.ui.NorviVioBannerLayout;

/**
 * Binds the views and click handlers of NutritionListFragment (the ButterKnife binding of its annotated fields
 * and methods).
 */
public class NutritionListFragment_ViewBinding implements Unbinder {
  private NutritionListFragment target;

  @UiThread
  public NutritionListFragment_ViewBinding(final NutritionListFragment target, View source) {
    this.target = target;

    target.backdrop = Utils.findRequiredView(source, R.id.backdrop, "field 'backdrop'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.norviVioBannerLayout = Utils.findRequiredViewAsType(source, R.id.premium_promotion_banner_layout, "field 'norviVioBannerLayout'", NorviVioBannerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NutritionListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backdrop = null;
    target.recyclerView = null;
    target.norviVioBannerLayout = null;
  }
}

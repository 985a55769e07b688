/*
 * Binds a link row's image and title views from its inflated item view into the view holder's
 * fields, and nulls them again on unbind. The constructor stores the holder as the target. The
 * first unbind clears that target, so a second unbind throws.
 */
package com.dradatro.android.results.features.nutritionguide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.results.R;

public class NutritionGuideDetailFragment$LinksAdapter$LinksViewHolder_ViewBinding implements Unbinder {
  private NutritionGuideDetailFragment.LinksAdapter.LinksViewHolder target;

  @UiThread
  public NutritionGuideDetailFragment$LinksAdapter$LinksViewHolder_ViewBinding(
      NutritionGuideDetailFragment.LinksAdapter.LinksViewHolder target, View source) {
    this.target = target;

    // Both lookups are required. A row layout without ivImage or title, or with a view of another
    // type under that id, makes binding fail here rather than leaving a null field.
    target.image = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NutritionGuideDetailFragment.LinksAdapter.LinksViewHolder target = this.target;
    // The target is cleared just below, so any later call reaches this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.title = null;
  }
}

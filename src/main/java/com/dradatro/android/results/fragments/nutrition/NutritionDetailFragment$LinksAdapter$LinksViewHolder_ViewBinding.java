package com.dradatro.android.results.fragments.nutrition;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import android.widget.ImageView;
import android.widget.TextView;
import com.dradatro.android.results.R;

/**
 * Binds the views and click handlers of LinksViewHolder (the ButterKnife binding of its annotated fields
 * and methods).
 */
public class NutritionDetailFragment$LinksAdapter$LinksViewHolder_ViewBinding implements Unbinder {
  private NutritionDetailFragment.LinksAdapter.LinksViewHolder target;

  @UiThread
  public NutritionDetailFragment$LinksAdapter$LinksViewHolder_ViewBinding(final NutritionDetailFragment.LinksAdapter.LinksViewHolder target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NutritionDetailFragment.LinksAdapter.LinksViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.title = null;
  }
}

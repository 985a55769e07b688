/*
 * ButterKnife binding that finds the teaser view's image, text and title children in the source
 * view and assigns them to the target's fields. unbind nulls those fields again.
 */
package com.dradatro.android.results.modules.trainingplanoverview.nutrition;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.results.R;

public class NutritionGuideTeaserView_ViewBinding implements Unbinder {
  private NutritionGuideTeaserView target;

  @UiThread
  public NutritionGuideTeaserView_ViewBinding(NutritionGuideTeaserView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and names
    // the quoted field in the message.
    target.image = Utils.findRequiredViewAsType(source, R.id.nutritionGuideTeaserViewImage, "field 'image'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.nutritionGuideTeaserViewText, "field 'text'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.nutritionGuideTeaserViewTitle, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NutritionGuideTeaserView target = this.target;
    // unbind works only once; a second call throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.text = null;
    target.title = null;
  }
}

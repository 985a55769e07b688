/*
 * Butterknife binding for FitnessTestIntroFragment: the constructor resolves four required views
 * from the fragment's root view and assigns them to its fields, and unbind sets them back to null.
 * A missing view or a wrong type throws while binding.
 */
package com.dradatro.android.results.features.fitnesstest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FitnessTestIntroFragment_ViewBinding implements Unbinder {
  private FitnessTestIntroFragment target;

  @UiThread
  public FitnessTestIntroFragment_ViewBinding(FitnessTestIntroFragment target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, 2131427840, "field 'title'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, 2131427834, "field 'avatar'", ImageView.class);
    target.bullets = Utils.findRequiredViewAsType(source, 2131427835, "field 'bullets'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, 2131427838, "field 'description'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FitnessTestIntroFragment target = this.target;
    // Guards against a double unbind; because target is cleared before the fields, any repeat call
    // always ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.avatar = null;
    target.bullets = null;
    target.description = null;
  }
}

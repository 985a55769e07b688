/*
 * Binds a WhyCardioFragment to its layout. An image, a text view and a button are looked up, the
 * button is type-checked as a Button, and a debounced click on it calls onButtonClick(). unbind()
 * nulls the three fragment fields and removes the listener through the binding's own button
 * reference.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview.obbevik;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradatro.android.results.lite.R;

public class WhyCardioFragment_ViewBinding implements Unbinder {
  public WhyCardioFragment target;

  public View button;

  @UiThread
  public WhyCardioFragment_ViewBinding(final WhyCardioFragment target, View source) {
    this.target = target;

    View view;
    target.imgCardioGoal = Utils.findRequiredViewAsType(source, R.id.cardio_goal_img, "field 'imgCardioGoal'", ImageView.class);
    target.bullets = Utils.findRequiredViewAsType(source, R.id.bullets, "field 'bullets'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'onButtonClick'");
    // castView throws IllegalStateException if the view under R.id.button is not a Button.
    target.button = Utils.castView(view, R.id.button, "field 'button'", Button.class);
    button = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WhyCardioFragment target = this.target;
    // Throws on a second call, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCardioGoal = null;
    target.bullets = null;
    target.button = null;

    button.setOnClickListener(null);
    button = null;
  }
}

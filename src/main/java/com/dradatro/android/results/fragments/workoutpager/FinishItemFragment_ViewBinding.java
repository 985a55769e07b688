/*
 * Binds the finish page: its title, background, caption and plan text, plus three feedback buttons
 * whose clicks call onEasyClick, onRightClick and onHardClick on the fragment. The same three
 * buttons are also gathered into the fragment's buttons list. The binding keeps its own references
 * to the button views, so unbind can remove their listeners after clearing the fragment's fields
 * and before the parent binding is cleared.
 */
package com.dradatro.android.results.fragments.workoutpager;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradatro.android.results.R;
import com.dradatro.android.results.fragments.workoutpager.base.BaseItemFragment_ViewBinding;

public class FinishItemFragment_ViewBinding extends BaseItemFragment_ViewBinding {
  private FinishItemFragment target;

  private View easyButton;

  private View rightButton;

  private View hardButton;

  @UiThread
  public FinishItemFragment_ViewBinding(final FinishItemFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.title = Utils.findRequiredView(source, R.id.title, "field 'title'");
    target.background = Utils.findRequiredView(source, R.id.background, "field 'background'");
    target.caption = Utils.findRequiredView(source, R.id.caption, "field 'caption'");
    target.adaptTrainingPlanText = Utils.findRequiredViewAsType(source, R.id.adaptTrainingPlanText, "field 'adaptTrainingPlanText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.easyButton, "method 'onEasyClick'");
    easyButton = view;
    // The debouncing listener drops a click that comes in before the previous one has been
    // handled, so a quick double tap does not trigger the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEasyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rightButton, "method 'onRightClick'");
    rightButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRightClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.hardButton, "method 'onHardClick'");
    hardButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHardClick();
      }
    });
    // Looks the same ids up again as TextView, giving a list ordered easy, right, hard.
    target.buttons = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.easyButton, "field 'buttons'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.rightButton, "field 'buttons'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.hardButton, "field 'buttons'", TextView.class));
  }

  @Override
  public void unbind() {
    FinishItemFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.background = null;
    target.caption = null;
    target.adaptTrainingPlanText = null;
    target.buttons = null;

    // Each listener captures target, so removing it keeps the still-attached views from holding
    // the fragment.
    easyButton.setOnClickListener(null);
    easyButton = null;
    rightButton.setOnClickListener(null);
    rightButton = null;
    hardButton.setOnClickListener(null);
    hardButton = null;

    super.unbind();
  }
}

/*
 * Binds ObreTroFragment's views. The constructor looks up each required view in the source
 * hierarchy by id, casts it to the field's type and stores it on the fragment, then wires three
 * click targets to fragment callbacks through debouncing listeners. The three clickable views are
 * also kept here so that unbind can detach their listeners. unbind then nulls every bound field,
 * and it may run only once per binding.
 */
package com.dradatro.android.results.features.trainingplan.obretro;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ObreTroFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the binding as already released.
   */
  private ObreTroFragment target;

  /**
   * The clickable views are held only so unbind can remove their listeners without looking them up
   * again.
   */
  private View startButtonView;

  private View cardioButtonView;

  private View cardioToggleContainerView;

  @UiThread
  public ObreTroFragment_ViewBinding(final ObreTroFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is missing or the view has a different type,
    // and the quoted text names the field in that error.
    target.title = Utils.findRequiredViewAsType(source, 2131428204, "field 'title'", TextView.class);
    target.cardioSeekBar = Utils.findRequiredViewAsType(source, 2131428200, "field 'cardioSeekBar'", SeekBar.class);
    target.cardioTime = Utils.findRequiredViewAsType(source, 2131428199, "field 'cardioTime'", TextView.class);
    target.cardioSwitch = Utils.findRequiredViewAsType(source, 2131428201, "field 'cardioSwitch'", SwitchCompat.class);
    target.button2 = Utils.findRequiredViewAsType(source, 2131428193, "field 'button2'", RadioButton.class);
    target.button3 = Utils.findRequiredViewAsType(source, 2131428194, "field 'button3'", RadioButton.class);
    target.button4 = Utils.findRequiredViewAsType(source, 2131428195, "field 'button4'", RadioButton.class);
    target.button5 = Utils.findRequiredViewAsType(source, 2131428196, "field 'button5'", RadioButton.class);
    target.workoutCountGroup = Utils.findRequiredViewAsType(source, 2131428206, "field 'workoutCountGroup'", RadioGroup.class);
    // The start button is both a field and a click target, so it is found once as a plain View,
    // cast for the field, and kept for the listener.
    view = Utils.findRequiredView(source, 2131428203, "field 'startButton' and method 'onStartButtonClicked'");
    target.startButton = Utils.castView(view, 2131428203, "field 'startButton'", Button.class);
    startButtonView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first one has been
    // handled, so a fast double tap runs onStartButtonClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartButtonClicked(p0);
      }
    });
    target.cardioIcon = Utils.findRequiredViewAsType(source, 2131428198, "field 'cardioIcon'", ImageView.class);
    // This view has no field on the fragment; it is only kept here so its listener can be cleared
    // later.
    view = Utils.findRequiredView(source, 2131428205, "method 'onCardioButtonClick'");
    cardioButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCardioButtonClick();
      }
    });
    view = Utils.findRequiredView(source, 2131428202, "method 'onCardioToggleContainerClick'");
    cardioToggleContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCardioToggleContainerClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ObreTroFragment target = this.target;
    // A second unbind call fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.cardioSeekBar = null;
    target.cardioTime = null;
    target.cardioSwitch = null;
    target.button2 = null;
    target.button3 = null;
    target.button4 = null;
    target.button5 = null;
    target.workoutCountGroup = null;
    target.startButton = null;
    target.cardioIcon = null;

    // The listeners are removed so the views stop holding the anonymous listeners, which capture
    // the fragment.
    startButtonView.setOnClickListener(null);
    startButtonView = null;
    cardioButtonView.setOnClickListener(null);
    cardioButtonView = null;
    cardioToggleContainerView.setOnClickListener(null);
    cardioToggleContainerView = null;
  }
}

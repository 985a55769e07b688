package com.dradatro.android.results.fragments;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import androidx.appcompat.widget.SwitchCompat;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import com.dradatro.android.common.R;

/**
 * Binds the views and click handlers of ObreTroFragment (the ButterKnife binding of its annotated fields
 * and methods).
 */
public class ObreTroFragment_ViewBinding implements Unbinder {
  private ObreTroFragment target;

  private View viewbutton_start;

  private View viewbutton_why_cardio;

  private View viewcardio_toggle_container;

  @UiThread
  public ObreTroFragment_ViewBinding(final ObreTroFragment target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.cardioSeekBar = Utils.findRequiredViewAsType(source, R.id.cardio_seek_bar, "field 'cardioSeekBar'", SeekBar.class);
    target.cardioTime = Utils.findRequiredViewAsType(source, R.id.cardio_time, "field 'cardioTime'", TextView.class);
    target.cardioSwitch = Utils.findRequiredViewAsType(source, R.id.cardio_switch, "field 'cardioSwitch'", SwitchCompat.class);
    target.button3 = Utils.findRequiredViewAsType(source, R.id.rb_workouts_3, "field 'button3'", RadioButton.class);
    target.button4 = Utils.findRequiredViewAsType(source, R.id.rb_workouts_4, "field 'button4'", RadioButton.class);
    target.button5 = Utils.findRequiredViewAsType(source, R.id.rb_workouts_5, "field 'button5'", RadioButton.class);
    target.workoutCountGroup = Utils.findRequiredViewAsType(source, R.id.rb_workout_group, "field 'workoutCountGroup'", RadioGroup.class);
    target.cardioIcon = Utils.findRequiredViewAsType(source, R.id.cardio_icon, "field 'cardioIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.button_start, "field 'startButton' and method 'onStartButtonClicked'");
    target.startButton = Utils.castView(view, R.id.button_start, "field 'startButton'", Button.class);
    viewbutton_start = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartButtonClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_why_cardio, "method 'onCardioButtonClick'");
    viewbutton_why_cardio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCardioButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cardio_toggle_container, "method 'onCardioToggleContainerClick'");
    viewcardio_toggle_container = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.cardioSeekBar = null;
    target.cardioTime = null;
    target.cardioSwitch = null;
    target.button3 = null;
    target.button4 = null;
    target.button5 = null;
    target.workoutCountGroup = null;
    target.startButton = null;
    target.cardioIcon = null;

    viewbutton_start.setOnClickListener(null);
    viewbutton_start = null;
    viewbutton_why_cardio.setOnClickListener(null);
    viewbutton_why_cardio = null;
    viewcardio_toggle_container.setOnClickListener(null);
    viewcardio_toggle_container = null;
  }
}

package com.dradatro.android.results.lite.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.slider.Slider;
import com.dradatro.android.ui.components.button.RtButton;
import com.dradatro.android.ui.components.chip.RtChip;

/**
 * Holds the week setup screen under a LinearLayout root: eight chips, a duration slider, an enable
 * switch, a toolbar, buttons and several texts.
 */
public final class FragmentObreTroBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final LinearLayout optionsLayout;

  public final TextView titleText;

  public final ConstraintLayout containerLayout;

  public final Slider durationSlider;

  public final SwitchCompat enableSwitch;

  public final ScrollView scrollView;

  public final RtChip firstChip;

  public final RtChip secondChip;

  public final RtChip thirdChip;

  public final RtChip fourthChip;

  public final RtChip fifthChip;

  public final RtChip sixthChip;

  public final RtChip seventhChip;

  public final RtChip eighthChip;

  public final View dividerView;

  public final TextView subtitleText;

  public final Toolbar toolbar;

  public final TextView hintText;

  public final RtButton saveButton;

  public final TextView footerText;

  /**
   * Arguments map one to one onto fields in declaration order. The eight chips share a type, so
   * passing them out of order compiles but binds the wrong chip. The same risk applies to the
   * TextViews and the two LinearLayouts.
   */
  public FragmentObreTroBinding(LinearLayout rootView,
      LinearLayout optionsLayout, TextView titleText,
      ConstraintLayout containerLayout, Slider durationSlider,
      SwitchCompat enableSwitch, ScrollView scrollView,
      RtChip firstChip, RtChip secondChip, RtChip thirdChip,
      RtChip fourthChip, RtChip fifthChip, RtChip sixthChip,
      RtChip seventhChip, RtChip eighthChip, View dividerView,
      TextView subtitleText, Toolbar toolbar, TextView hintText,
      RtButton saveButton, TextView footerText) {
    this.rootView = rootView;
    this.optionsLayout = optionsLayout;
    this.titleText = titleText;
    this.containerLayout = containerLayout;
    this.durationSlider = durationSlider;
    this.enableSwitch = enableSwitch;
    this.scrollView = scrollView;
    this.firstChip = firstChip;
    this.secondChip = secondChip;
    this.thirdChip = thirdChip;
    this.fourthChip = fourthChip;
    this.fifthChip = fifthChip;
    this.sixthChip = sixthChip;
    this.seventhChip = seventhChip;
    this.eighthChip = eighthChip;
    this.dividerView = dividerView;
    this.subtitleText = subtitleText;
    this.toolbar = toolbar;
    this.hintText = hintText;
    this.saveButton = saveButton;
    this.footerText = footerText;
  }

  /**
   * Returns the outer LinearLayout, not optionsLayout, although both have that type.
   */
  @Override
  public final View getRoot() {
    return rootView;
  }
}

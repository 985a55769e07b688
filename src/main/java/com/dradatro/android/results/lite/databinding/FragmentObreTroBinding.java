/*
 * Holds typed references to the views of a settings screen: a LinearLayout root with a toolbar, a
 * slider, a switch, eight chips, several texts and a save button. bind walks the ids in a fixed
 * order and stops at the first one it cannot find. Only when all twenty are found does it cast the
 * root and call the constructor. The constructor just stores what it is given, so a binding built
 * by hand skips those checks.
 */
package com.dradatro.android.results.lite.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.Slider;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.ui.components.button.RtButton;
import com.dradatro.android.ui.components.chip.RtChip;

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
   * Arguments are positional, and several share a type (eight RtChip, four TextView), so swapping
   * two of them still compiles; keep this order in step with the field list and with the call in
   * bind.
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

  @Override
  public final View getRoot() {
    // Returns the LinearLayout that the child views were found under.
    return rootView;
  }

  /**
   * Binds the views of fragment_week_setup, found by id; the first missing one throws.
   */
  public static FragmentObreTroBinding bind(View rootView) {
    // Holds the id being looked up; after a break it still names the view that was missing, and
    // the error message reads it.
    int id;
    // The labeled block serves as an error path: every failed lookup breaks out of it, and only
    // the return at its end leaves bind normally.
    missingId: {
      id = R.id.options_layout;
      // findChildViewById looks only below the root, so an id placed on the root view itself is
      // not found here.
      LinearLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.container_layout;
      ConstraintLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.duration_slider;
      Slider durationSlider = ViewBindings.findChildViewById(rootView, id);
      if (durationSlider == null) {
        break missingId;
      }

      id = R.id.enable_switch;
      SwitchCompat enableSwitch = ViewBindings.findChildViewById(rootView, id);
      if (enableSwitch == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The eight chips are looked up one by one, first to eighth; if several are missing, the
      // earliest in this order is the one reported.
      id = R.id.first_chip;
      RtChip firstChip = ViewBindings.findChildViewById(rootView, id);
      if (firstChip == null) {
        break missingId;
      }

      id = R.id.second_chip;
      RtChip secondChip = ViewBindings.findChildViewById(rootView, id);
      if (secondChip == null) {
        break missingId;
      }

      id = R.id.third_chip;
      RtChip thirdChip = ViewBindings.findChildViewById(rootView, id);
      if (thirdChip == null) {
        break missingId;
      }

      id = R.id.fourth_chip;
      RtChip fourthChip = ViewBindings.findChildViewById(rootView, id);
      if (fourthChip == null) {
        break missingId;
      }

      id = R.id.fifth_chip;
      RtChip fifthChip = ViewBindings.findChildViewById(rootView, id);
      if (fifthChip == null) {
        break missingId;
      }

      id = R.id.sixth_chip;
      RtChip sixthChip = ViewBindings.findChildViewById(rootView, id);
      if (sixthChip == null) {
        break missingId;
      }

      id = R.id.seventh_chip;
      RtChip seventhChip = ViewBindings.findChildViewById(rootView, id);
      if (seventhChip == null) {
        break missingId;
      }

      id = R.id.eighth_chip;
      RtChip eighthChip = ViewBindings.findChildViewById(rootView, id);
      if (eighthChip == null) {
        break missingId;
      }

      // Looked up as a plain View, so any view type that carries this id passes the check.
      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.save_button;
      RtButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The cast to LinearLayout comes only after all lookups pass, so a root of another type
      // fails with ClassCastException rather than a missing-id message.
      return new FragmentObreTroBinding((LinearLayout) rootView, optionsLayout, titleText, containerLayout, durationSlider, enableSwitch, scrollView, firstChip, secondChip, thirdChip, fourthChip, fifthChip, sixthChip, seventhChip, eighthChip, dividerView, subtitleText, toolbar, hintText, saveButton, footerText);
    }
    // getResourceName turns the int id into its package:type/entry name; for example, a missing
    // save button gives a message ending in ":id/save_button".
    String missingId = rootView.getResources().getResourceName(id);
    // The caller gets this exception and no partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

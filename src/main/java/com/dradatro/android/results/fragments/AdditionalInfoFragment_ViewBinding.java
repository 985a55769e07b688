/*
 * Connects an AdditionalInfoFragment to the views of its inflated layout. The constructor looks up
 * each view by resource id in source, stores it in the fragment's fields and attaches click
 * listeners that forward to the fragment's handlers. unbind later reverses both steps, must follow
 * the constructor, and may run only once. The extra private View fields hold the clickable views
 * so unbind can detach their listeners. Five feeling views share one selection handler and three
 * location views share another, so those handlers must tell the choices apart by the View they
 * receive.
 */
package com.dradatro.android.results.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradatro.android.results.R;

public class AdditionalInfoFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled; unbind sets it to null, which is how a second unbind is detected.
   */
  private AdditionalInfoFragment target;

  /**
   * Held only so unbind can remove the listener attached in the constructor; the same View is also
   * written into the fragment's buttonAddImage field.
   */
  private View buttonAddImageView;

  private View locationSelectedResetButtonView;

  private View feelingSelectedResetButtonView;

  /**
   * Option views that each get a listener, so each is held here for unbind even though the
   * fragment also keeps a typed ImageView for it.
   */
  private View feelingAwesomeView;

  private View feelingGoodView;

  private View feelingSosoView;

  private View feelingSluggishView;

  private View feelingInjuredView;

  private View locationHomeView;

  private View locationOutdoorView;

  private View locationGymView;

  /**
   * Runs on the UI thread with source as the fragment's inflated root. Any id missing from source
   * makes Butter Knife throw IllegalStateException whose message uses the description string, so a
   * layout edit that drops a view fails here rather than later.
   */
  @UiThread
  public AdditionalInfoFragment_ViewBinding(final AdditionalInfoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType also checks the type, so a view with this id that is not an ImageView
    // fails at bind time.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.buttonAddImage, "field 'buttonAddImage' and method 'onAddImageButtonClicked'");
    target.buttonAddImage = view;
    buttonAddImageView = view;
    // A Butter Knife debouncing listener ignores further clicks until the main thread re-enables
    // it, so a quick double tap calls the handler once. target is final because this anonymous
    // class captures it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This handler takes no View, unlike the reset and selection handlers below, which receive
        // the clicked view.
        target.onAddImageButtonClicked();
      }
    });
    target.containerLocation = Utils.findRequiredViewAsType(source, R.id.containerLocation, "field 'containerLocation'", ViewGroup.class);
    target.containerLocationSelected = Utils.findRequiredView(source, R.id.containerLocationSelected, "field 'containerLocationSelected'");
    target.locationSelectedText = Utils.findRequiredViewAsType(source, R.id.locationSelectedText, "field 'locationSelectedText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.locationSelectedResetButton, "field 'locationSelectedResetButton' and method 'onResetLocationClicked'");
    target.locationSelectedResetButton = view;
    locationSelectedResetButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The reset button passes itself as v to onResetLocationClicked.
        target.onResetLocationClicked(v);
      }
    });
    target.containerFeeling = Utils.findRequiredViewAsType(source, R.id.containerFeeling, "field 'containerFeeling'", ViewGroup.class);
    target.containerFeelingSelected = Utils.findRequiredView(source, R.id.containerFeelingSelected, "field 'containerFeelingSelected'");
    target.feelingSelectedText = Utils.findRequiredViewAsType(source, R.id.feelingSelectedText, "field 'feelingSelectedText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.feelingSelectedResetButton, "field 'feelingSelectedResetButton' and method 'onResetFeelingClicked'");
    target.feelingSelectedResetButton = view;
    feelingSelectedResetButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onResetFeelingClicked(v);
      }
    });
    // findRequiredView gives the untyped View kept for unbind, then castView checks it is an
    // ImageView before storing it in the fragment.
    view = Utils.findRequiredView(source, R.id.feelingAwesome, "field 'feelingAwesome' and method 'onSelectFeelingButtonClicked'");
    target.feelingAwesome = Utils.castView(view, R.id.feelingAwesome, "field 'feelingAwesome'", ImageView.class);
    feelingAwesomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five feeling options call this same handler with v. For example, a tap on
        // feelingSluggish passes that ImageView, so the handler distinguishes the choice by view.
        target.onSelectFeelingButtonClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.feelingGood, "field 'feelingGood' and method 'onSelectFeelingButtonClicked'");
    target.feelingGood = Utils.castView(view, R.id.feelingGood, "field 'feelingGood'", ImageView.class);
    feelingGoodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectFeelingButtonClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.feelingSoso, "field 'feelingSoso' and method 'onSelectFeelingButtonClicked'");
    target.feelingSoso = Utils.castView(view, R.id.feelingSoso, "field 'feelingSoso'", ImageView.class);
    feelingSosoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectFeelingButtonClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.feelingSluggish, "field 'feelingSluggish' and method 'onSelectFeelingButtonClicked'");
    target.feelingSluggish = Utils.castView(view, R.id.feelingSluggish, "field 'feelingSluggish'", ImageView.class);
    feelingSluggishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectFeelingButtonClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.feelingInjured, "field 'feelingInjured' and method 'onSelectFeelingButtonClicked'");
    target.feelingInjured = Utils.castView(view, R.id.feelingInjured, "field 'feelingInjured'", ImageView.class);
    feelingInjuredView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectFeelingButtonClicked(v);
      }
    });
    // The location options follow the same pattern and share onSelectLocationButtonClicked.
    view = Utils.findRequiredView(source, R.id.locationHome, "field 'locationHome' and method 'onSelectLocationButtonClicked'");
    target.locationHome = Utils.castView(view, R.id.locationHome, "field 'locationHome'", ImageView.class);
    locationHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectLocationButtonClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.locationOutdoor, "field 'locationOutdoor' and method 'onSelectLocationButtonClicked'");
    target.locationOutdoor = Utils.castView(view, R.id.locationOutdoor, "field 'locationOutdoor'", ImageView.class);
    locationOutdoorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectLocationButtonClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.locationGym, "field 'locationGym' and method 'onSelectLocationButtonClicked'");
    target.locationGym = Utils.castView(view, R.id.locationGym, "field 'locationGym'", ImageView.class);
    locationGymView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectLocationButtonClicked(v);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.note = Utils.findRequiredViewAsType(source, R.id.note, "field 'note'", EditText.class);
    // Bound as a ViewStub, so the binding expects the stub itself to be present in source when the
    // constructor runs.
    target.summaryStub = Utils.findRequiredViewAsType(source, R.id.summaryStub, "field 'summaryStub'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdditionalInfoFragment target = this.target;
    // A second call throws instead of passing silently, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so the binding stops holding the fragment.
    this.target = null;

    // Every bound field is nulled, so the fragment keeps no view after unbinding and later reads
    // of these fields see null.
    target.image = null;
    target.buttonAddImage = null;
    target.containerLocation = null;
    target.containerLocationSelected = null;
    target.locationSelectedText = null;
    target.locationSelectedResetButton = null;
    target.containerFeeling = null;
    target.containerFeelingSelected = null;
    target.feelingSelectedText = null;
    target.feelingSelectedResetButton = null;
    target.feelingAwesome = null;
    target.feelingGood = null;
    target.feelingSoso = null;
    target.feelingSluggish = null;
    target.feelingInjured = null;
    target.locationHome = null;
    target.locationOutdoor = null;
    target.locationGym = null;
    target.scrollView = null;
    target.note = null;
    target.summaryStub = null;

    // Each listener captures target, so removing it stops the view from keeping the fragment
    // reachable; the stored view is then dropped as well.
    buttonAddImageView.setOnClickListener(null);
    buttonAddImageView = null;
    locationSelectedResetButtonView.setOnClickListener(null);
    locationSelectedResetButtonView = null;
    feelingSelectedResetButtonView.setOnClickListener(null);
    feelingSelectedResetButtonView = null;
    feelingAwesomeView.setOnClickListener(null);
    feelingAwesomeView = null;
    feelingGoodView.setOnClickListener(null);
    feelingGoodView = null;
    feelingSosoView.setOnClickListener(null);
    feelingSosoView = null;
    feelingSluggishView.setOnClickListener(null);
    feelingSluggishView = null;
    feelingInjuredView.setOnClickListener(null);
    feelingInjuredView = null;
    locationHomeView.setOnClickListener(null);
    locationHomeView = null;
    locationOutdoorView.setOnClickListener(null);
    locationOutdoorView = null;
    locationGymView.setOnClickListener(null);
    locationGymView = null;
  }
}

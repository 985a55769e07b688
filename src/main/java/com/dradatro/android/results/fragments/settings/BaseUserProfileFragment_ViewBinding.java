/*
 * Binds BaseUserProfileFragment's view fields and its two click handlers from a source view, and
 * later releases them. The constructor looks up each view by id, failing if a view is missing or
 * of the wrong type. It attaches click listeners to the avatar image and the gender container.
 * unbind clears the fields and listeners and may run only once.
 */
package com.dradatro.android.results.fragments.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradatro.android.common.R;

public class BaseUserProfileFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which is how a second unbind call is detected.
   */
  private BaseUserProfileFragment target;

  /**
   * Kept so that unbind can detach the avatar click listener.
   */
  private View view2132018062;

  /**
   * Kept so that unbind can detach the gender click listener.
   */
  private View view2132018066;

  @UiThread
  public BaseUserProfileFragment_ViewBinding(final BaseUserProfileFragment target, View source) {
    this.target = target;

    View view;
    // The profile image is both a bound field and a click target, so the same lookup serves both.
    view = Utils.findRequiredView(source, R.id.profile_image, "field 'image' and method 'onAvatarClicked'");
    target.image = Utils.castView(view, R.id.profile_image, "field 'image'", ImageView.class);
    view2132018062 = view;
    // Ignores repeat clicks that arrive before the previous one is handled, so a double tap cannot
    // start the avatar chooser twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatarClicked();
      }
    });
    target.premiumImage = Utils.findRequiredViewAsType(source, R.id.premium_badge, "field 'premiumImage'", ImageView.class);
    target.firstNameEditText = Utils.findRequiredViewAsType(source, R.id.first_name_edit_text, "field 'firstNameEditText'", EditText.class);
    target.lastNameEditText = Utils.findRequiredViewAsType(source, R.id.last_name_edit_text, "field 'lastNameEditText'", EditText.class);
    target.genderLabelTextView = Utils.findRequiredViewAsType(source, R.id.gender_label, "field 'genderLabelTextView'", TextView.class);
    target.eMailTextView = Utils.findRequiredViewAsType(source, R.id.email_text_view, "field 'eMailTextView'", TextView.class);
    target.countryTextView = Utils.findRequiredViewAsType(source, R.id.country_text_view, "field 'countryTextView'", TextView.class);
    target.heightTextView = Utils.findRequiredViewAsType(source, R.id.height_text_view, "field 'heightTextView'", TextView.class);
    target.weightTextView = Utils.findRequiredViewAsType(source, R.id.weight_text_view, "field 'weightTextView'", TextView.class);
    target.countryContainer = Utils.findRequiredViewAsType(source, R.id.container_layout_countries, "field 'countryContainer'", ViewGroup.class);
    target.heightContainer = Utils.findRequiredViewAsType(source, R.id.container_layout_height, "field 'heightContainer'", ViewGroup.class);
    target.weightContainer = Utils.findRequiredViewAsType(source, R.id.container_layout_weight, "field 'weightContainer'", ViewGroup.class);
    // The gender container is not stored in a field; only its click handler is bound.
    view = Utils.findRequiredView(source, R.id.container_layout_gender, "method 'onGenderClicked'");
    view2132018066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGenderClicked();
      }
    });
  }

  /**
   * Clearing target first makes any later call throw. Nulling the fields and removing the
   * listeners drops the references to the views.
   */
  @Override
  @CallSuper
  public void unbind() {
    BaseUserProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.premiumImage = null;
    target.firstNameEditText = null;
    target.lastNameEditText = null;
    target.genderLabelTextView = null;
    target.eMailTextView = null;
    target.countryTextView = null;
    target.heightTextView = null;
    target.weightTextView = null;
    target.countryContainer = null;
    target.heightContainer = null;
    target.weightContainer = null;

    view2132018062.setOnClickListener(null);
    view2132018062 = null;
    view2132018066.setOnClickListener(null);
    view2132018066 = null;
  }
}

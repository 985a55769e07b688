/*
 * Binds the before/after comparison screen: five text views, two image views, two info containers
 * and a share button go into fragment fields, and four views get click listeners that forward to
 * fragment methods. The listener views are kept in this binding so that unbind can detach them and
 * release every reference. Construction must happen on the UI thread before any forwarded click
 * can reach the fragment.
 */
package com.dradatro.android.results.features.garrivik.sidebyside;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.ui.components.imageview.RtImageView;

public class GarriVikSideBySideFragment_ViewBinding implements Unbinder {
  public GarriVikSideBySideFragment target;

  /**
   * Holds the after image view so unbind can remove its click listener; the other three View
   * fields follow the same rule.
   */
  public View afterImageView;

  public View beforeImageView;

  public View shareButtonView;

  public View takePictureButtonView;

  @UiThread
  public GarriVikSideBySideFragment_ViewBinding(final GarriVikSideBySideFragment target,
      View source) {
    this.target = target;

    target.txtAfterDate = Utils.findRequiredViewAsType(source, R.id.txt_after_date, "field 'txtAfterDate'", TextView.class);
    target.txtBeforeDate = Utils.findRequiredViewAsType(source, R.id.txt_before_date, "field 'txtBeforeDate'", TextView.class);
    target.txtBeforeWeight = Utils.findRequiredViewAsType(source, R.id.txt_before_weight, "field 'txtBeforeWeight'", TextView.class);
    target.txtAfterWeight = Utils.findRequiredViewAsType(source, R.id.txt_after_weight, "field 'txtAfterWeight'", TextView.class);
    target.txtComparison = Utils.findRequiredViewAsType(source, R.id.txt_comparison, "field 'txtComparison'", TextView.class);
    View view;
    // Each clickable view is found once as a plain View and then cast for the field, so the same
    // instance gets both the field and the listener.
    view = Utils.findRequiredView(source, R.id.img_after, "field 'imgAfter' and method 'onAfterImageClicked'");
    target.imgAfter = Utils.castView(view, R.id.img_after, "field 'imgAfter'", RtImageView.class);
    afterImageView = view;
    // The debouncing listener drops rapid repeated taps, and the captured final target means
    // clicks call the fragment directly, not through this binding's target field.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAfterImageClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_before, "field 'imgBefore' and method 'onBeforeImageClicked'");
    target.imgBefore = Utils.castView(view, R.id.img_before, "field 'imgBefore'", RtImageView.class);
    beforeImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBeforeImageClicked();
      }
    });
    target.beforeInfoContainer = Utils.findRequiredViewAsType(source, R.id.before_info_container, "field 'beforeInfoContainer'", LinearLayout.class);
    target.afterInfoContainer = Utils.findRequiredViewAsType(source, R.id.after_info_container, "field 'afterInfoContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'shareButton' and method 'onShareClicked'");
    target.shareButton = Utils.castView(view, R.id.btn_share, "field 'shareButton'", FloatingActionButton.class);
    shareButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onShareClicked();
      }
    });
    // The take picture button has no fragment field; only its listener is bound, so this binding's
    // own reference is the only way unbind can reach it.
    view = Utils.findRequiredView(source, R.id.take_picture_button, "method 'onTakePictureButtonClicked'");
    takePictureButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTakePictureButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GarriVikSideBySideFragment target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtAfterDate = null;
    target.txtBeforeDate = null;
    target.txtBeforeWeight = null;
    target.txtAfterWeight = null;
    target.txtComparison = null;
    target.imgAfter = null;
    target.imgBefore = null;
    target.beforeInfoContainer = null;
    target.afterInfoContainer = null;
    target.shareButton = null;

    // Listeners are removed before the references are dropped; skipping this would leave the views
    // holding callbacks into the fragment after unbind.
    afterImageView.setOnClickListener(null);
    afterImageView = null;
    beforeImageView.setOnClickListener(null);
    beforeImageView = null;
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
    takePictureButtonView.setOnClickListener(null);
    takePictureButtonView = null;
  }
}

/*
 * Binds the fragment's layout views to its fields by id and wires the two images and the share
 * button to the fragment's click methods. The constructor does all of this at once and must run on
 * the UI thread with the inflated layout as source. unbind reverses every step and may run only
 * once; a second call throws.
 */
package com.dradatro.android.results.modules.garrivik.sidebyside;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradatro.android.results.R;
import com.dradatro.android.ui.components.imageview.RtImageView;

public class GarriVikSideBySideFragment_ViewBinding implements Unbinder {
  private GarriVikSideBySideFragment target;

  /**
   * Kept apart from the target fields because unbind clears those fields first and still needs
   * these views to remove their listeners.
   */
  private View afterImageView;

  private View beforeImageView;

  private View shareButtonView;

  @UiThread
  public GarriVikSideBySideFragment_ViewBinding(final GarriVikSideBySideFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // description string is only used in that error message.
    target.txtAfterDate = Utils.findRequiredViewAsType(source, R.id.txtAfterDate, "field 'txtAfterDate'", TextView.class);
    target.txtBeforeDate = Utils.findRequiredViewAsType(source, R.id.txtBeforeDate, "field 'txtBeforeDate'", TextView.class);
    target.txtBeforeWeight = Utils.findRequiredViewAsType(source, R.id.txtBeforeWeight, "field 'txtBeforeWeight'", TextView.class);
    target.txtAfterWeight = Utils.findRequiredViewAsType(source, R.id.txtAfterWeight, "field 'txtAfterWeight'", TextView.class);
    target.txtComparison = Utils.findRequiredViewAsType(source, R.id.txtComparison, "field 'txtComparison'", TextView.class);
    // Clickable views are looked up raw and then cast, so the same View object fills the field and
    // receives the listener.
    view = Utils.findRequiredView(source, R.id.imgAfter, "field 'imgAfter' and method 'onAfterImageClicked'");
    target.imgAfter = Utils.castView(view, R.id.imgAfter, "field 'imgAfter'", RtImageView.class);
    afterImageView = view;
    // DebouncingOnClickListener drops a further click that arrives before it re-enables itself on
    // the main thread, so a double tap calls the fragment method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAfterImageClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBefore, "field 'imgBefore' and method 'onBeforeImageClicked'");
    target.imgBefore = Utils.castView(view, R.id.imgBefore, "field 'imgBefore'", RtImageView.class);
    beforeImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBeforeImageClicked();
      }
    });
    target.beforeInfoContainer = Utils.findRequiredViewAsType(source, R.id.beforeInfoContainer, "field 'beforeInfoContainer'", LinearLayout.class);
    target.afterInfoContainer = Utils.findRequiredViewAsType(source, R.id.afterInfoContainer, "field 'afterInfoContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.shareButton, "field 'shareButton' and method 'onShareClicked'");
    target.shareButton = Utils.castView(view, R.id.shareButton, "field 'shareButton'", FloatingActionButton.class);
    shareButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GarriVikSideBySideFragment target = this.target;
    // target is cleared right after this check, so a repeated unbind hits the exception.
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

    // Removing the listeners drops their references to the fragment, which is captured by the
    // anonymous classes.
    afterImageView.setOnClickListener(null);
    afterImageView = null;
    beforeImageView.setOnClickListener(null);
    beforeImageView = null;
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
  }
}

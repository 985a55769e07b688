/*
 * Fills the header fragment's four optional view fields from the inflated view, and releases them
 * again. The constructor looks each id up under source and leaves the field null when the view is
 * absent. unbind clears the same fields, so the fragment holds no views once its hierarchy is
 * gone. A binding can be released once; a second unbind throws because its target was already
 * cleared.
 */
package com.dradatro.android.results.fragments.norvivio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.common.R;

public class NorviVioHeaderFragment_ViewBinding implements Unbinder {
  private NorviVioHeaderFragment target;

  @UiThread
  public NorviVioHeaderFragment_ViewBinding(NorviVioHeaderFragment target, View source) {
    this.target = target;

    // findOptionalViewAsType returns null for a missing id. The quoted field name is only used in
    // the error raised when the found view has the wrong type.
    target.image = Utils.findOptionalViewAsType(source, R.id.fragment_premium_promotion_simple_image, "field 'image'", ImageView.class);
    target.textOverlay = Utils.findOptionalViewAsType(source, R.id.fragment_premium_promotion_simple_image_overlay, "field 'textOverlay'", ViewGroup.class);
    target.header = Utils.findOptionalViewAsType(source, R.id.fragment_premium_promotion_simple_header, "field 'header'", TextView.class);
    target.headerSub = Utils.findOptionalViewAsType(source, R.id.fragment_premium_promotion_simple_header_sub, "field 'headerSub'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NorviVioHeaderFragment target = this.target;
    // A second call on the same binding fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding never keeps the
    // fragment alive after unbind.
    this.target = null;

    target.image = null;
    target.textOverlay = null;
    target.header = null;
    target.headerSub = null;
  }
}

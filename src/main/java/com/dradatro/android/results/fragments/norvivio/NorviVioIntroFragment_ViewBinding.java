/*
 * Binds the intro fragment's extra overlay on top of the bindings from the bullets fragment
 * binding. It clears that field before handing off to the parent unbind.
 */
package com.dradatro.android.results.fragments.norvivio;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.internal.Utils;

import com.dradatro.android.common.R;

public class NorviVioIntroFragment_ViewBinding extends NorviVioBulletsFragment_ViewBinding {
  private NorviVioIntroFragment target;

  @UiThread
  public NorviVioIntroFragment_ViewBinding(NorviVioIntroFragment target,
      View source) {
    // The parent binding fills the inherited fields first; this class then adds only the intro
    // overlay.
    super(target, source);

    this.target = target;

    target.introImageOverlay = Utils.findOptionalViewAsType(source, R.id.fragment_premium_promotion_simple_intro_image_overlay, "field 'introImageOverlay'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    NorviVioIntroFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This binding keeps its own target reference, so it has its own guard against a second
    // unbind, separate from the parent's.
    this.target = null;

    target.introImageOverlay = null;

    // The subclass field is cleared before the parent releases the inherited fields.
    super.unbind();
  }
}

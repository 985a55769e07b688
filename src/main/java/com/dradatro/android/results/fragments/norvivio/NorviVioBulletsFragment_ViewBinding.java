/*
 * Extends the header binding with the bullet text view. The header fields are bound first and
 * cleared last.
 */
package com.dradatro.android.results.fragments.norvivio;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dradatro.android.common.R;

public class NorviVioBulletsFragment_ViewBinding extends NorviVioHeaderFragment_ViewBinding {
  private NorviVioBulletsFragment target;

  @UiThread
  public NorviVioBulletsFragment_ViewBinding(NorviVioBulletsFragment target,
      View source) {
    // The super constructor binds the header fields before this class adds its own.
    super(target, source);
    this.target = target;

    target.bulletText = Utils.findRequiredViewAsType(source, R.id.fragment_premium_promotion_bullet_text, "field 'bulletText'", TextView.class);
  }

  @Override
  public void unbind() {
    NorviVioBulletsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The own field is cleared before super.unbind, which runs the parent's single-use check and
    // clears the header fields.
    target.bulletText = null;

    super.unbind();
  }
}

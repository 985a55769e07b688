/*
 * Binds the fitness-test fragment's image container and play container on top of the
 * bullets-fragment bindings that the superclass sets up, and clears them again on unbind. The
 * constructor lets the superclass bind first; unbind clears this level's fields before delegating
 * up.
 */
package com.dradatro.android.results.features.upselling.modules.fitnesstest;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.dradatro.android.results.R;
import com.dradatro.android.results.features.upselling.base.NorviVioBulletsFragment_ViewBinding;

public final class NorviVioFitnessTestFragment_ViewBinding extends NorviVioBulletsFragment_ViewBinding {
  private NorviVioFitnessTestFragment target;

  /**
   * Both lookups are required, so a layout lacking either id throws here with the field name in
   * the message instead of leaving the field null.
   */
  @UiThread
  public NorviVioFitnessTestFragment_ViewBinding(NorviVioFitnessTestFragment norviVioFitnessTestFragment, View view) {
    super(norviVioFitnessTestFragment, view);
    this.target = norviVioFitnessTestFragment;
    norviVioFitnessTestFragment.imageContainer = Utils.findRequiredViewAsType(view, R.id.imageContainer, "field 'imageContainer'", LinearLayout.class);
    norviVioFitnessTestFragment.playContainer = Utils.findRequiredViewAsType(view, R.id.playIconContainer, "field 'playContainer'", RelativeLayout.class);
  }

  @Override
  public final void unbind() {
    NorviVioFitnessTestFragment norviVioFitnessTestFragment = this.target;
    if (norviVioFitnessTestFragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes any second unbind fail on the null check above.
    this.target = null;
    norviVioFitnessTestFragment.imageContainer = null;
    norviVioFitnessTestFragment.playContainer = null;
    super.unbind();
  }
}

/*
 * Assigns the fragment's optional before/after pager and its required header text view, then nulls
 * both on unbind.
 */
package com.dradatro.android.results.fragments.norvivio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.common.R;
import com.dradatro.android.results.ui.norvivio.NorviVioBeforeAfterView;

public class NorviVioBeforeAfterFragment_ViewBinding implements Unbinder {
  private NorviVioBeforeAfterFragment target;

  @UiThread
  public NorviVioBeforeAfterFragment_ViewBinding(NorviVioBeforeAfterFragment target, View source) {
    this.target = target;

    // An optional lookup returns null when the id is absent instead of throwing, which is why
    // onViewCreated checks the field for null.
    target.beforeAfterPagerContent = Utils.findOptionalViewAsType(source, 2132017885, "field 'beforeAfterPagerContent'", NorviVioBeforeAfterView.class);
    target.headerText = Utils.findRequiredViewAsType(source, R.id.fragment_premium_promotion_simple_header, "field 'headerText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NorviVioBeforeAfterFragment target = this.target;
    // As with the other bindings, a second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.beforeAfterPagerContent = null;
    target.headerText = null;
  }
}

/*
 * Looks up the two text views of the cast info layout inside a given root view and assigns them to
 * the target's fields, then clears those fields again on unbind. Binding runs on the UI thread,
 * and unbind may run only once per binding.
 */
package com.dradatro.android.results.features.cast;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.results.R;

public class CastInfoPresentation_ViewBinding implements Unbinder {
  public CastInfoPresentation target;

  @UiThread
  public CastInfoPresentation_ViewBinding(CastInfoPresentation target, View source) {
    this.target = target;

    target.headlineTextView = Utils.findRequiredViewAsType(source, R.id.cast_info_headline, "field 'headlineTextView'", TextView.class);
    target.textTextView = Utils.findRequiredViewAsType(source, R.id.cast_info_text, "field 'textTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CastInfoPresentation target = this.target;
    // A second unbind finds null here and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.headlineTextView = null;
    target.textTextView = null;
  }
}

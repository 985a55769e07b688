/*
 * Resolves five views from the cast video layout into fields of the target presentation when
 * constructed, and nulls the same fields on unbind. A missing id makes the library lookup throw,
 * with the quoted field name in its message, so the layout must contain every id used here.
 */
package com.dradatro.android.results.features.cast;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.results.R;
import com.dradatro.android.results.ui.FastVideoView;

public class CastVideoPresentation_ViewBinding implements Unbinder {
  public CastVideoPresentation target;

  @UiThread
  public CastVideoPresentation_ViewBinding(CastVideoPresentation target, View source) {
    this.target = target;

    target.videoView = Utils.findRequiredViewAsType(source, R.id.cast_video_view, "field 'videoView'", FastVideoView.class);
    target.closeHintText = Utils.findRequiredViewAsType(source, R.id.cast_close_hint_text, "field 'closeHintText'", TextView.class);
    // Typed as plain View, so no type check is made for this container or the next one.
    target.closeHintContainer = Utils.findRequiredView(source, R.id.cast_close_hint_container, "field 'closeHintContainer'");
    target.doneContainer = Utils.findRequiredView(source, R.id.cast_done_container, "field 'doneContainer'");
    target.doneTextView = Utils.findRequiredViewAsType(source, R.id.cast_done_text, "field 'doneTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CastVideoPresentation target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields, so a repeated unbind fails at the null check above.
    this.target = null;

    target.videoView = null;
    target.closeHintText = null;
    target.closeHintContainer = null;
    target.doneContainer = null;
    target.doneTextView = null;
  }
}

/*
 * Connects a gallery picture ViewHolder to the views inside its item layout. The constructor looks
 * up the image and text views by id in the source view and assigns them to the holder. unbind
 * clears both fields and drops the stored holder.
 */
package com.dradatro.android.results.features.garrivik.gallery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.common.R;
import com.dradatro.android.ui.components.imageview.RtImageView;

public class ProgressPicGalleryAdapter$ProgressPictureViewHolder_ViewBinding implements Unbinder {
  private ProgressPicGalleryAdapter.ProgressPictureViewHolder target;

  @UiThread
  public ProgressPicGalleryAdapter$ProgressPictureViewHolder_ViewBinding(
      ProgressPicGalleryAdapter.ProgressPictureViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is absent from the source
    // view.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", RtImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgressPicGalleryAdapter.ProgressPictureViewHolder target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.text = null;
  }
}

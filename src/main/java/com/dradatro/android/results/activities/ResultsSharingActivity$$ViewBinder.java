/*
 * Wires ResultsSharingActivity's views from a ButterKnife finder, where every lookup is required.
 * The image, overlay and fab go into fields. Debounced clicks route the fab to onShareClick and
 * the take-photo button to onTakePhotoClicked.
 */
package com.dradatro.android.results.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dradatro.android.gold.R;

public class ResultsSharingActivity$$ViewBinder<T extends ResultsSharingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sharingImage, "field 'sharingImage'");
    target.sharingImage = finder.castView(view, R.id.sharingImage, "field 'sharingImage'");
    view = finder.findRequiredView(source, R.id.takePhotoOverlay, "field 'takePhotoOverlay'");
    target.takePhotoOverlay = finder.castView(view, R.id.takePhotoOverlay, "field 'takePhotoOverlay'");
    // The fab is looked up once and serves both as a field and as the click source.
    view = finder.findRequiredView(source, R.id.fab, "field 'fab' and method 'onShareClick'");
    target.fab = finder.castView(view, R.id.fab, "field 'fab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onShareClick();
      }
    });
    view = finder.findRequiredView(source, R.id.takePhotoButton, "method 'onTakePhotoClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTakePhotoClicked();
      }
    });
  }

  /**
   * The take-photo button has no field, so only three fields are cleared; both click listeners
   * remain.
   */
  @Override public void unbind(T target) {
    target.sharingImage = null;
    target.takePhotoOverlay = null;
    target.fab = null;
  }
}

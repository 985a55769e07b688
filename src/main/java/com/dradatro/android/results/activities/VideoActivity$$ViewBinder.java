/*
 * Binds the activity's video view, root layout and image view by id through the finder. Each
 * lookup is optional, so a layout without one of the ids leaves that @Nullable field null. unbind
 * clears the same three fields.
 */
package com.dradatro.android.results.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.dradatro.android.common.R;

public class VideoActivity$$ViewBinder<T extends com.dradatro.android.results.activities.VideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.view_video, null);
    target.phoneVideoView = finder.castView(view, R.id.view_video, "field 'phoneVideoView'");
    view = finder.findOptionalView(source, R.id.root, null);
    target.rootLayout = finder.castView(view, R.id.root, "field 'root'");
    view = finder.findOptionalView(source, R.id.image, null);
    target.imageView = finder.castView(view, R.id.image, "field 'image'");
  }

  @Override public void unbind(T target) {
    target.phoneVideoView = null;
    target.rootLayout = null;
    target.imageView = null;
  }
}

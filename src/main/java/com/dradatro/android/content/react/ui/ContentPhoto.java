/*
 * Immutable holder that pairs a selected photo's Uri with its width and height.
 */
package com.dradatro.android.content.react.ui;

import android.net.Uri;

public final class ContentPhoto {

  public final int height;

  public final Uri uri;

  public final int width;

  public ContentPhoto(Uri uri, int width, int height) {
    this.uri = uri;
    this.width = width;
    this.height = height;
  }
}

/*
 * Crop strategy for API 18 and later; applyCrop edits the matrix the view returns from
 * getImageMatrix.
 */
package com.dradatro.android.common.ui.view.cropimageview;

import android.graphics.Matrix;

public class API18Image extends CropImage {
  API18Image(CropImageView cropImageView) {
    super(cropImageView);
  }

  @Override
  public Matrix getMatrix() {
    return this.cropImageView.getImageMatrix();
  }
}

/*
 * Crop strategy below API 18 that hands applyCrop a Matrix of its own when the view has a crop
 * type, and otherwise the view's image matrix.
 */
package com.dradatro.android.common.ui.view.cropimageview;

import android.graphics.Matrix;

public class PreApi18CropImage extends CropImage {
  private Matrix matrix;

  PreApi18CropImage(CropImageView cropImageView) {
    super(cropImageView);
    initMatrix(cropImageView);
  }

  private void initMatrix(CropImageView cropImageView) {
    // The crop type is read only here, so the choice stands until a new image makes the view
    // create a new instance.
    int cropType = cropImageView.getCropType();
    if (cropType != -1) {
      this.matrix = new Matrix();
    }
  }

  @Override
  public Matrix getMatrix() {
    if (this.matrix == null) {
      return this.cropImageView.getImageMatrix();
    }
    return this.matrix;
  }
}

/*
 * Computes a scale-to-cover transform for the CropImageView. applyCrop reads the view's padded
 * size, the drawable's intrinsic size and the crop type. It takes a matrix from the subclass's
 * getMatrix, scales it, shifts it with the two offset helpers and sets it back on the view. The
 * scale makes the image cover the whole available area, so at most one axis overflows and only
 * that axis gets a nonzero offset. Subclasses differ only in which Matrix they hand out.
 */
package com.dradatro.android.common.ui.view.cropimageview;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

public abstract class CropImage implements Transformation {
  @NonNull
  final CropImageView cropImageView;

  public CropImage(@NonNull CropImageView cropImageView) {
    this.cropImageView = cropImageView;
  }

  /**
   * Offset along y when width governs the scale, so the scaled height is at least the available
   * height and the result is zero or negative: types 1 and 4 center the image, 2, 5 and 7 align
   * its bottom edge, and any other type keeps the top edge.
   */
  private float calculateVerticalOffset(int cropType, int availableHeight, float calculatedImageHeight, boolean isWidthScaled) {
    if (isWidthScaled) {
      switch (cropType) {
        case 1:
        case 4:
          return ((float) availableHeight - calculatedImageHeight) / 2.0f;
        case 2:
        case 5:
        case 7:
          return (float) availableHeight - calculatedImageHeight;
      }
    }
    return 0.0f;
  }

  /**
   * Mirror of the vertical case, used when height governs, ties included: types 3, 4 and 5 align
   * the right edge, 6 and 7 center, and other types keep the left edge.
   */
  private float calculateHorizontalOffset(int cropType, int availableWidth, float calculatedImageWidth, boolean isWidthScaled) {
    if (isWidthScaled) {
      return 0.0f;
    }
    switch (cropType) {
      case 3:
      case 4:
      case 5:
        return (float) availableWidth - calculatedImageWidth;
      case 6:
      case 7:
        return ((float) availableWidth - calculatedImageWidth) / 2.0f;
      default:
        return 0.0f;
    }
  }

  // Scales the drawable to fill the view and shifts it according to the crop type.
  public void applyCrop() {
    int availableHeight = (this.cropImageView.getHeight() - this.cropImageView.getPaddingTop()) - this.cropImageView.getPaddingBottom();
    int availableWidth = (this.cropImageView.getWidth() - this.cropImageView.getPaddingLeft()) - this.cropImageView.getPaddingRight();
    int cropType = this.cropImageView.getCropType();
    // Crop type -1 means no crop, and a view not yet laid out or fully padded skips the work; the
    // caller must make sure a drawable is set, as CropImageView.setFrame does.
    if (cropType != -1 && availableHeight > 0 && availableWidth > 0) {
      Matrix matrix = getMatrix();
      Drawable drawable = this.cropImageView.getDrawable();
      int imageWidth = drawable.getIntrinsicWidth();
      int imageHeight = drawable.getIntrinsicHeight();
      float heightScale = ((float) availableHeight) / ((float) imageHeight);
      float widthScale = ((float) availableWidth) / ((float) imageWidth);
      // Taking the larger scale makes the image cover the area. Example: a 100x100 area and a
      // 200x100 image give heightScale 1 and widthScale 0.5, so the scale is 1, the width of 200
      // overflows, and type 6 shifts x by (100 - 200) / 2 = -50.
      float finalScale = widthScale > heightScale ? widthScale : heightScale;
      matrix.setScale(finalScale, finalScale);
      matrix.postTranslate(calculateHorizontalOffset(cropType, availableWidth, ((float) imageWidth) * finalScale, widthScale > heightScale), calculateVerticalOffset(cropType, availableHeight, ((float) imageHeight) * finalScale, widthScale > heightScale));
      this.cropImageView.setImageMatrix(matrix);
    }
  }
}

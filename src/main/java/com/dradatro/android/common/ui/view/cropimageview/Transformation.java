/*
 * Contract for the source of the Matrix that CropImage.applyCrop fills and hands back to the view.
 */
package com.dradatro.android.common.ui.view.cropimageview;

import android.graphics.Matrix;

public interface Transformation {
  Matrix getMatrix();
}

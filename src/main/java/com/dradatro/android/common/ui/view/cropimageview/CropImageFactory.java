/*
 * Picks the crop strategy by platform level: PreApi18CropImage below API 18 (JELLY_BEAN_MR2),
 * API18Image from there on.
 */
package com.dradatro.android.common.ui.view.cropimageview;

import android.os.Build;
import android.support.annotation.NonNull;

public class CropImageFactory {
  public CropImage createCropImage(@NonNull CropImageView cropImageView) {
    boolean preApi18 = Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2;
    if (preApi18) {
      return new PreApi18CropImage(cropImageView);
    }
    return new API18Image(cropImageView);
  }
}

/*
 * Chooses a CropImage by platform level. Below JELLY_BEAN_MR2 (API 18) it uses the pre-18 variant;
 * otherwise it uses the one that reads the view's image matrix.
 */
package com.dradatro.android.ui.components.imageview.cropimage;

import android.os.Build;
import android.support.annotation.NonNull;

import com.dradatro.android.ui.components.imageview.RtImageView;

public class CropImageFactory {

	public static CropImage createCropImage(@NonNull RtImageView imageView){
		CropImage cropImage;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
			cropImage = new PreApi18CropImage(imageView);
		} else {
			cropImage = new API18Image(imageView);
		}
		return cropImage;
	}
}

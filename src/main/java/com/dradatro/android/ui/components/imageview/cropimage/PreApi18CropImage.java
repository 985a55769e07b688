/*
 * Before API 18, a view whose cropMode is not -1 gets its own Matrix. Otherwise getMatrix falls
 * back to the view's image matrix.
 */
package com.dradatro.android.ui.components.imageview.cropimage;

import android.graphics.Matrix;

import com.dradatro.android.ui.components.imageview.RtImageView;

public class PreApi18CropImage extends CropImage {

	private Matrix mMatrix;

	PreApi18CropImage(RtImageView rtImageView) {
		super(rtImageView);
		if (rtImageView.cropMode != -1) {
			mMatrix = new Matrix();
		}
	}

	@Override
	public final Matrix getMatrix() {
		if (mMatrix == null) {
			return imageView.getImageMatrix();
		}
		return mMatrix;
	}
}

/*
 * On API 18 and later, the crop matrix is read directly from the image view, and no separate
 * matrix is kept.
 */
package com.dradatro.android.ui.components.imageview.cropimage;

import android.graphics.Matrix;

import com.dradatro.android.ui.components.imageview.RtImageView;

public class API18Image extends CropImage {

    API18Image(RtImageView rtImageView) {
        super(rtImageView);
    }

    @Override
    public final Matrix getMatrix() {
        return imageView.getImageMatrix();
    }
}

package com.dradatro.android.ui.components.imageview.cropimage;

import com.dradatro.android.ui.components.imageview.RtImageView;

/**
 * Holds the {@link RtImageView} whose image gets aligned according to its crop type.
 * It is created by {@link RtImageView#setupCropImage()}.
 */
public class CropImage {

    public final RtImageView imageView;

    /**
     * Only created when cropping is on and a drawable is set.
     */
    public CropImage(RtImageView imageView) {
        this.imageView = imageView;
    }
}

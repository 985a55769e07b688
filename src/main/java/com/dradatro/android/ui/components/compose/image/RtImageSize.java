/*
 * Maps each image size to a fixed aspect ratio float. NoResizing carries 0.0f, and the others
 * range from 1.0f to 4.0f.
 */
package com.dradatro.android.ui.components.compose.image;

public enum RtImageSize {
    NoResizing(0.0f),
    Small(2.0f),
    Medium(1.5f),
    Squared(1.0f),
    Landscape(4.0f);

    public final float aspectRatio;

    RtImageSize(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }
}

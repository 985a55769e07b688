/*
 * Immutable width-by-height pair with value equality, built from raw ints, a camera2 Size or a
 * legacy Camera.Size, so sizes from either camera API compare alike and can serve as map or set
 * keys.
 */
package com.dradatro.android.results.features.garrivik.camera.model;

import android.hardware.Camera;
import android.util.Size;

public final class ResultsSize {
    /**
     * The width of the specified dimension.
     */
    private final int width;

    /**
     * The height of the specified dimension.
     */
    private final int height;

    public ResultsSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        if (this == other) {
            return true;
        }
        if (!(other instanceof ResultsSize)) {
            return false;
        }
        ResultsSize o = (ResultsSize) other;
        return (width == o.width && height == o.height);
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Width is rotated by 16 bits and XORed with height. For 1920x1080 this gives 1920*65536 ^
     * 1080 = 125830200.
     */
    @Override
    public int hashCode() {
        // assuming most sizes are <2^16, doing a rotate will give us perfect hashing
        return getHeight() ^ ((getWidth() << (Integer.SIZE / 2)) | (getWidth() >>> (Integer.SIZE / 2)));
    }

    @Override
    public String toString() {
        // Formats the size as width, x, height, for example 1920x1080.
        return width + "x" + height;
    }

    public ResultsSize(Size size) {
        width = size.getWidth();
        height = size.getHeight();
    }

    public ResultsSize(Camera.Size size) {
        width = size.width;
        height = size.height;
    }
}

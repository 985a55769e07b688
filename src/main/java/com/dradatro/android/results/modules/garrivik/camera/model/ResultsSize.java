/*
 * An immutable width and height pair built from ints, an old-API Camera.Size or a camera2 Size. It
 * has value equality, so sizes from either camera API compare and hash alike.
 */
package com.dradatro.android.results.modules.garrivik.camera.model;

import android.annotation.TargetApi;
import android.hardware.Camera;
import android.util.Size;

public final class ResultsSize
{
    public final int width;
    public final int height;

    public ResultsSize(int width, int height)
    {
        this.width = width;
        this.height = height;
    }

    public ResultsSize(Camera.Size size)
    {
        this.width = size.width;
        this.height = size.height;
    }

    @TargetApi(21)
    public ResultsSize(Size size)
    {
        this.width = size.getWidth();
        this.height = size.getHeight();
    }

    @Override
    public final boolean equals(Object other)
    {
        if (other == null)
        {
            return false;
        }
        if (this == other)
        {
            return true;
        }
        if (other instanceof ResultsSize)
        {
            ResultsSize otherSize = (ResultsSize) other;
            return this.width == otherSize.width && this.height == otherSize.height;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode()
    {
        // Swaps the 16-bit halves of width and XORs height in; for example 1920x1080 gives (1920
        // << 16) ^ 1080 = 125829120 ^ 1080 = 125830200.
        return this.height ^ (this.width << 16 | this.width >>> 16);
    }

    @Override
    public final String toString()
    {
        // Formats as width, "x", height, such as 1920x1080.
        return this.width + "x" + this.height;
    }
}

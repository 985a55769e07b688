/*
 * Glide bitmap transformation that crops the source to its centered square and draws that square
 * as an anti-aliased circle into a square bitmap. The bitmap comes from the pool or is newly
 * created. The circle's radius is half the side minus borderWidth, and getId is built from that
 * width alone.
 */
package com.dradatro.android.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class CircleTransform extends  BitmapTransformation {
    protected int borderWidth = 0;

    public CircleTransform(Context context) {
        super(context);
    }

    @Override
    protected final Bitmap transform(BitmapPool pool, Bitmap toTransform, final int outWidth, final int outHeight) {
        int border = borderWidth;
        if (toTransform == null) {
            return null;
        }

        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        int size;
        int x = 0;
        int y = 0;
        // The output side is the shorter source dimension, and outWidth and outHeight are not
        // read. For a 300x200 source the side is 200, x is 50 and y is 0, so the shader shifts 50
        // pixels left.
        int squareWidth = Math.min(width, height);
        if (height != width) {
            // source isn't square, move viewport to center
            x = (width - squareWidth) / 2;
            y = (height - squareWidth) / 2;
            Matrix matrix = new Matrix();
            matrix.setTranslate(-x, -y);
            shader.setLocalMatrix(matrix);
        }
        size = squareWidth;

        Bitmap result = pool.ˊ(size, size, Bitmap.Config.ARGB_8888);
        // When the pool call returns null, a fresh ARGB_8888 bitmap of side by side is allocated.
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(shader);
        paint.setAntiAlias(true);

        float r = size / 2f;
        // With side 200 and borderWidth 0 the circle is centered at (100,100) with radius 100;
        // nothing is drawn outside it.
        canvas.drawCircle(r, r, r - border, paint);

        return result;
    }

    @Override
    public final String getId() {
        return "" + borderWidth;
    }
}

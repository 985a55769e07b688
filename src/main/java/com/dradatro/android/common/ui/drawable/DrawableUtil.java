package com.dradatro.android.common.ui.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Tinted copies of drawables, and drawables drawn into bitmaps (e.g. for map pins).
 */
public final class DrawableUtil {

    private DrawableUtil() {
    }

    /** A copy of the drawable tinted with the colour; the resource's other users keep their look. */
    public static Drawable getTintedDrawable(Context context, @DrawableRes int drawableRes, @ColorRes int colorRes) {
        return getTintedDrawable(context, ContextCompat.getDrawable(context, drawableRes), colorRes);
    }

    public static Drawable getTintedDrawable(Context context, Drawable drawable, @ColorRes int colorRes) {
        Drawable tinted = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(tinted, ContextCompat.getColor(context, colorRes));
        return tinted;
    }

    public static Bitmap getBitmap(Context context, @DrawableRes int drawableRes) {
        return drawableToBitmap(ContextCompat.getDrawable(context, drawableRes));
    }

    /** The drawable drawn at its intrinsic size (1x1 px when it has none). */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}

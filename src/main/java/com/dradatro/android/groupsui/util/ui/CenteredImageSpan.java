/*
 * Draws the span's drawable shifted up from the line bottom by the drawable's bounds and half the
 * font descent.
 */
package com.dradatro.android.groupsui.util.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

public class CenteredImageSpan extends ImageSpan {
    public WeakReference<Drawable> cachedDrawable;

    public CenteredImageSpan(Drawable d) {
        super(d);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // Refetches and re-caches the drawable when the weak reference is empty or has been
        // cleared.
        Drawable d = cachedDrawable != null ? cachedDrawable.get() : null;
        if (d == null) {
            d = getDrawable();
            cachedDrawable = new WeakReference<>(d);
        }
        canvas.save();
        // E.g. bottom 100, bounds bottom 40, descent 9: 100 - 40 - 4 = 56, because descent / 2
        // uses integer halving.
        canvas.translate(x, (float) (bottom - d.getBounds().bottom - (paint.getFontMetricsInt().descent / 2)));
        d.draw(canvas);
        canvas.restore();
    }
}

/*
 * Draws a drawable as a bullet in the leading margin of a text span and reserves room for it.
 * getLeadingMargin indents text by a default margin dimension plus the bullet size, and
 * drawLeadingMargin fits the drawable into a square placed from the line's top and baseline.
 */
package com.dradatro.android.ui.bullettextview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

import com.dradatro.android.results.lite.R;

public class CustomBulletSpan implements LeadingMarginSpan {
    public final Drawable bulletDrawable;
    public final int bulletSize;
    public final Context context;

    public static class CustomBulletSpanBuilder {
        public Context context;
    }

    public CustomBulletSpan(Context context, Drawable drawable, int bulletSize) {
        this.context = context;
        this.bulletDrawable = drawable;
        this.bulletSize = bulletSize;
    }

    @Override // android.text.style.LeadingMarginSpan
    public final int getLeadingMargin(boolean first) {
        // With a default margin of 16 px and size 12, text starts 28 px in.
        return this.context.getResources().getDimensionPixelSize(R.dimen.bullet_margin_default) + this.bulletSize;
    }

    @Override // android.text.style.LeadingMarginSpan
    public final void drawLeadingMargin(Canvas canvas, Paint paint, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
        // Draw the bullet only on the first line of the span, centred between its top and baseline.
        if (((Spanned) text).getSpanStart(this) == start) {
            // With top 100, baseline 140 and size 12: 20 + 100 - 6 = 114.
            int centeredTop = (((baseline - top) / 2) + top) - (this.bulletSize / 2);
            Drawable drawable = this.bulletDrawable;
            // Adds the layout's top padding as a positive value, so the bullet shifts down with
            // the text.
            int bulletTop = Math.abs(layout.getTopPadding()) + centeredTop;
            // A negative dir means right-to-left text, where the bullet extends leftward from x.
            int left = dir < 0 ? x - this.bulletSize : x;
            drawable.setBounds(left, bulletTop, left + this.bulletSize, this.bulletSize + bulletTop);
            drawable.draw(canvas);
        }
    }
}

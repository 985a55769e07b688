/*
 * Leading-margin span that reserves room for a bullet and draws it as a filled circle or square in
 * an optional color, restoring the paint afterwards.
 */
package com.dradatro.android.results.features.nutritionguide.markdownparser.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

import com.dradatro.android.results.lite.R;

/**
 * Bullet span with support for custom shape and color.
 */
public class CustomBulletSpan implements LeadingMarginSpan {
    public final int gap;
    public final int bulletRadius;
    /**
     * Shape 1 draws a square; any other value draws a circle.
     */
    public int shape = 0;
    /**
     * -1 means keep the paint's current color.
     */
    public int color = -1;

    public CustomBulletSpan(Context context, int gapWidthDp, int color) {
        gap = gapWidthDp;
        this.color = color;
        shape = 0;
        this.bulletRadius = (int) context.getResources().getDimension(R.dimen.bullet_radius);
    }

    @Override
    public final int getLeadingMargin(boolean first) {
        // Bullet diameter plus the gap, the same for every line; a radius of 4 and a gap of 8
        // reserve 16.
        return 2 * bulletRadius + gap;
    }

    @Override
    public final void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top,
                                  int baseline, int bottom, CharSequence text, int start, int end,
                                  boolean first, Layout layout)
    {
        // Draws only on the line where the span begins, so wrapped lines get the margin but no
        // bullet.
        if (((Spanned) text).getSpanStart(this) == start) {
            // The paint is shared with text drawing, so its style and color are saved here and
            // restored below.
            Paint.Style style = p.getStyle();
            int oldColor = 0;
            if (color != -1) {
                oldColor = p.getColor();
                p.setColor(color);
            }

            p.setStyle(Paint.Style.FILL);

            if (shape == 1) {
                // Centers the square vertically on the line; dir is negative for right-to-left
                // text, so each shape extends leftward from x.
                final float yPosition = (top + bottom) / 2f - bulletRadius;
                c.drawRect(x, yPosition, x + (dir * bulletRadius * 2), yPosition + (bulletRadius * 2), p);
            } else {
                c.drawCircle(x + dir * bulletRadius, (top + bottom - 0) / 2.0f, bulletRadius, p);
            }

            if (color != -1) {
                p.setColor(oldColor);
            }

            p.setStyle(style);
        }
    }
}

/*
 * Leading-margin span that draws a filled bullet, a circle as set by the constructors, in front of
 * a paragraph and reserves room for it. The reserved width is the bullet diameter plus the indent.
 * The bullet is painted only on the line where the span starts, so wrapped lines are indented
 * without a second bullet. Paint color and style are restored after drawing, so text drawn later
 * is unaffected.
 */
package com.dradatro.android.results.markdownparser.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.app.FragmentActivity;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

public class CustomBulletSpan implements LeadingMarginSpan {
    /**
     * -1 means draw with the paint's current color.
     */
    private int bulletColor = -1;
    private int bulletShape = 0; //circle(0) or square(1)
    private final int indent;
    /**
     * Pixel size from a dimension resource, truncated to int.
     */
    private int radius; //bullet radius
    /**
     * Shifts the circle's center up by half this value.
     */
    private int verticalOffset = 0;

    public CustomBulletSpan(Context context, int indent, int bulletColor) {
        this.indent = indent;
        this.bulletColor = bulletColor;
        this.bulletShape = 0; //circle
        this.radius = (int) context.getResources()
                .getDimension(2131558642);
    }

    public CustomBulletSpan(FragmentActivity fragmentActivity, int indent, int bulletColor, int verticalOffset) {
        this(fragmentActivity,
                indent,
                bulletColor);
        this.verticalOffset = verticalOffset;
    }

    @Override
    public void drawLeadingMargin(Canvas canvas,
                                  Paint paint,
                                  int x,
                                  int dir,
                                  int top,
                                  int baseline,
                                  int bottom,
                                  CharSequence text,
                                  int start,
                                  int end,
                                  boolean first,
                                  Layout layout) {
        // Only the line where this span begins gets a bullet.
        if (((Spanned) text).getSpanStart(this) == start) {
            Paint.Style style = paint.getStyle();
            int previousColor = 0;
            if (this.bulletColor != -1) {
                previousColor = paint.getColor();
                paint.setColor(this.bulletColor);
            }
            paint.setStyle(Paint.Style.FILL);
            if (this.bulletShape == 1) {
                // The square is centered vertically on the line, from the center minus the radius
                // to the center plus the radius.
                float rectTop = (top + bottom) / 2.0f - this.radius;
                canvas.drawRect(x,
                        rectTop,
                        this.radius * dir * 2 + x,
                        this.radius * 2 + rectTop,
                        paint);
            } else {
                // The center is one radius from x in the text direction, so with dir -1 the circle
                // lies to the left. The y center for top 0, bottom 40 and offset 4 is (0 + 40 - 4)
                // / 2 = 18.
                canvas.drawCircle(this.radius * dir + x,
                        (top + bottom - this.verticalOffset) / 2.0f,
                        this.radius,
                        paint);
            }
            // Restores the caller's color only when it was changed above.
            if (this.bulletColor != -1) {
                paint.setColor(previousColor);
            }
            paint.setStyle(style);
        }
    }

    @Override
    public int getLeadingMargin(boolean first) {
        // For radius 5 and indent 26 the margin is 5 * 2 + 26 = 36 pixels.
        return (this.radius * 2) + this.indent;
    }
}

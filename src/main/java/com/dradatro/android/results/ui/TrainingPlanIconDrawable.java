/*
 * Draws a number centered on the ic_training_plan_empty bitmap icon. The constructor converts the
 * text size, the digit spacing and a one-dp step to pixels, then computes a baseline offset that
 * centers the text vertically within the bounds. For indexes above 9, draw renders the first two
 * characters separately, each shifted by digitSpacing from the center, with an extra left shift
 * for 10 to 19. setColorFilter and setTint also recolor the text paint, so the number follows the
 * icon's tint.
 */
package com.dradatro.android.results.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.ColorInt;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.dradatro.android.common.ui.drawable.DrawableUtil;
import com.dradatro.android.ui.R;

public class TrainingPlanIconDrawable extends BitmapDrawable {

    private final Paint textPaint;
    private final String text;
    private final boolean isTwoDigit;
    private final boolean isTeens;
    private final int baselineOffset;
    private float digitSpacing;
    private float extraOffset = 0.0f;

    /**
     * The text defaults to black; despite its name, the parameter is a Context.
     */
    public TrainingPlanIconDrawable(Context resources, int number) {
        this(resources, number, Color.BLACK);
    }

    public TrainingPlanIconDrawable(Context context, int index, @ColorInt int color) {
        super(context.getResources(),
                DrawableUtil.getBitmap(context, R.drawable.ic_training_plan_empty));

        text = String.format("%d", index);

        final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        final float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11.0f, displayMetrics);
        digitSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.5f, displayMetrics);
        final int onePx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, displayMetrics);
        isTwoDigit = index > 9;
        // Integer division makes this true exactly for 10 to 19; for example, 15 / 10 is 1 and 25
        // / 10 is 2.
        isTeens = index / 10 == 1;

        // For 1X we need optically correct centering
        if (isTeens) {
            // Truncated to whole pixels: 0.35 dp is 1.05 px at density 3, which becomes 1, and 0.7
            // px at density 2, which becomes 0.
            extraOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.35f, displayMetrics);
        }

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(color);
        textPaint.setStyle(Paint.Style.FILL);

        textPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);

        // ascent is negative and descent positive, so their mean is the distance from the baseline
        // to the text's middle. For example, ascent -30, descent 8 and onePx 3 give -11 - 3 = -14,
        // so draw puts the baseline at centerY + 14 and the glyphs sit about one dp below the
        // exact center.
        this.baselineOffset = (int) ((textPaint.descent() + textPaint.ascent()) / 2f) - onePx;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Special treatment for two digits
        if (isTwoDigit) {
            // With center alignment, character 0 is centered digitSpacing left of the middle and
            // character 1 digitSpacing right of it.
            canvas.drawText(text, 0, 1,
                    getBounds().centerX() - digitSpacing - extraOffset,
                    getBounds().centerY() - baselineOffset, textPaint);
            canvas.drawText(text, 1, 2, getBounds().centerX() + digitSpacing - extraOffset,
                    getBounds().centerY() - baselineOffset, textPaint);
        } else
            canvas.drawText(text, getBounds().centerX(), getBounds().centerY() - baselineOffset, textPaint);
    }

    @Override
    public void setColorFilter(int color, PorterDuff.Mode mode) {
        // The bitmap is filtered by super, and the same color is applied to the number's paint.
        super.setColorFilter(color, mode);
        textPaint.setColor(color);
    }

    @Override
    public void setTint(int color) {
        // The number is tinted the same color as the bitmap.
        super.setTint(color);
        textPaint.setColor(color);
    }
}

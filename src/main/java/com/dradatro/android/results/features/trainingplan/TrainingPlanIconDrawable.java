/*
 * Draws a number centred on a fixed icon bitmap. The constructor formats the number, converts dp
 * sizes to pixels and sets up a bold, anti-aliased, centre-aligned paint. draw paints the bitmap
 * first and then the text, placing a number above 9 as two separately positioned characters.
 * Tinting or a colour filter recolours the text along with the bitmap.
 */
package com.dradatro.android.results.features.trainingplan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.dradatro.android.common.ui.drawable.DrawableUtil;
import com.dradatro.android.results.lite.R;

import java.util.Locale;

public class TrainingPlanIconDrawable extends BitmapDrawable {
    // Extra shift to the left for numbers 10-19, whose narrow leading "1" would look off-centre
    public float horizontalOffset;
    /**
     * Distance in pixels from the bounds' centre to each digit's centre when two digits are drawn
     * (2.5dp).
     */
    public float digitSpacing;
    public final Paint textPaint;
    public final boolean isTwoDigit;
    public final String text;
    public final int verticalOffset;

    public TrainingPlanIconDrawable(Context context, int number, int color) {
        super(context.getResources(), DrawableUtil.getBitmap(context, R.drawable.ic_training_plan_empty));
        this.horizontalOffset = 0.0f;
        this.text = String.format(Locale.getDefault(), "%d", Integer.valueOf(number));
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so at density 2.0 the 11dp text size becomes
        // 22px.
        float textSize = TypedValue.applyDimension(1, 11.0f, displayMetrics);
        this.digitSpacing = TypedValue.applyDimension(1, 2.5f, displayMetrics);
        int oneDp = (int) TypedValue.applyDimension(1, 1.0f, displayMetrics);
        this.isTwoDigit = number > 9;
        if (number / 10 == 1) {
            // The value is cast to whole pixels: 0.35dp is 1px at density 3.0 but 0px at density
            // 2.0, so the shift only shows on denser screens.
            this.horizontalOffset = (int) TypedValue.applyDimension(1, 0.35f, displayMetrics);
        }
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, and style 1 below is Typeface.BOLD.
        Paint paint = new Paint(1);
        this.textPaint = paint;
        paint.setColor(color);
        this.textPaint.setStyle(Paint.Style.FILL);
        this.textPaint.setTypeface(Typeface.defaultFromStyle(1));
        this.textPaint.setTextSize(textSize);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        float descent = this.textPaint.descent();
        // ascent is negative and descent positive, so this is minus half the text's height, less
        // one dp; draw subtracts it from centerY, which lowers the baseline. For example, ascent
        // -20, descent 5 and 2px per dp give -7 - 2 = -9, so the baseline sits 9px below the
        // centre.
        this.verticalOffset = ((int) ((this.textPaint.ascent() + descent) / 2.0f)) - oneDp;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (this.isTwoDigit) {
            // Draw each digit separately so they can be spaced apart
            String tensText = this.text;
            // The range 0..1 draws only the first character, and with centre alignment x is that
            // character's centre.
            canvas.drawText(tensText, 0, 1, (getBounds().centerX() - this.digitSpacing) - this.horizontalOffset, getBounds().centerY() - this.verticalOffset, this.textPaint);
            String unitsText = this.text;
            canvas.drawText(unitsText, 1, 2, (getBounds().centerX() + this.digitSpacing) - this.horizontalOffset, getBounds().centerY() - this.verticalOffset, this.textPaint);
            return;
        }
        String singleText = this.text;
        canvas.drawText(singleText, getBounds().centerX(), getBounds().centerY() - this.verticalOffset, this.textPaint);
    }

    @Override
    public void setColorFilter(int color, PorterDuff.Mode mode) {
        super.setColorFilter(color, mode);
        this.textPaint.setColor(color);
    }

    @Override
    public void setTint(int tintColor) {
        super.setTint(tintColor);
        this.textPaint.setColor(tintColor);
    }
}

/*
 * Draws an image view inside a coloured ring with a thinner ring beneath it. The border and shadow
 * widths start as 8 and 4 dp and are converted to pixels in the constructor. onSizeChanged derives
 * the centre and radii that onDraw uses, so the rings depend on a first size pass. Rings are drawn
 * only while a drawable is set.
 */
package com.dradatro.android.common.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

import com.dradatro.android.zendesk.R;

public class PurchaseAvatarViewBase extends ImageView {
    public float borderWidth;
    public float centerOffset;
    public float innerRadius;
    public final Paint outerBorderPaint;
    public float outerRadius;
    public final Paint paint;
    public float shadowWidth;

    public PurchaseAvatarViewBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PurchaseAvatarViewBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, 0);
        this.borderWidth = 8.0f;
        this.shadowWidth = 4.0f;
        Resources resources = getResources();
        this.borderWidth = TypedValue.applyDimension(1, this.borderWidth, resources.getDisplayMetrics());
        this.shadowWidth = TypedValue.applyDimension(1, this.shadowWidth, resources.getDisplayMetrics());
        // Padding one pixel less than the border keeps the image inside the ring. At density 2 the
        // border is 16 px and the padding is 15.
        int padding = (int) (this.borderWidth - 1.0f);
        setPadding(padding, padding, padding, padding);
        this.paint = new Paint(1);
        this.paint.setColor(getResources().getColor(R.color.primary_light));
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(this.borderWidth);
        this.outerBorderPaint = new Paint(1);
        this.outerBorderPaint.setColor(335544320);
        this.outerBorderPaint.setStyle(Paint.Style.STROKE);
        this.outerBorderPaint.setStrokeWidth(this.shadowWidth);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getDrawable() != null) {
            // The main ring is stroked one pixel thinner, and the width is restored afterwards.
            // For a width of 200 at density 2, the centre is 100 and outerRadius is 108. This ring
            // then has radius 92 and stroke 15, covering about 84.5 to 99.5.
            this.paint.setStrokeWidth(this.borderWidth - 1.0f);
            canvas.drawCircle(this.centerOffset, this.centerOffset, this.outerRadius - this.borderWidth, this.paint);
            this.paint.setStrokeWidth(this.borderWidth);
            // In the same example, innerRadius 84 plus half the 8 px shadow width gives radius 88.
            // This ring covers 84 to 92, under the inner edge of the main ring.
            canvas.drawCircle(this.centerOffset, this.centerOffset, this.innerRadius + (this.shadowWidth / 2.0f), this.outerBorderPaint);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Half the width serves as both the x and the y of the centre, so the rings assume a
        // square view.
        this.centerOffset = (float) (w >> 1);
        this.innerRadius = this.centerOffset - this.borderWidth;
        this.outerRadius = this.centerOffset + (this.borderWidth / 2.0f);
    }

    /** The main ring's colour. */
    public int getBorderColor() {
        return this.paint.getColor();
    }

    public void setBorderColor(int color) {
        this.paint.setColor(color);
        // Schedules a redraw on the next animation frame so the new colour shows.
        ViewCompat.postInvalidateOnAnimation(this);
    }
}

/*
 * Text view that paints its own speech-bubble background: a rounded rectangle plus a small
 * triangular pointer, filled with one paint whose color comes from a style attribute or
 * setBackgroundColor. The constructor reads attributes and dimensions and reserves pointerHeight
 * of extra height. onSizeChanged then rebuilds the bubble rectangle and pointer path from the new
 * size, and onDraw paints both under the text. Until the first size change there is no shape, so
 * only the text is drawn.
 */
package com.dradatro.android.ui.annotationview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.ViewCompat;

import com.dradatro.android.ui.R;

public class AnnotationView extends AppCompatTextView {
    public int backgroundColor;
    public Paint backgroundPaint;
    public int bubbleHeight;
    public RectF bubbleRect;
    public float cornerRadius;

    /**
     * Selects the pointer's start corner in onSizeChanged; the constructor defaults it to 2.
     */
    public int pointerAlignment;
    public int pointerHeight;
    public Path pointerPath;
    public PointF pointerPosition;
    public int pointerWidth;
    public int spacingXs;
    public int spacingXxs;
    public int viewWidth;

    public AnnotationView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Paints the bubble and pointer before super.onDraw so the text lands on top; pointerPath is
     * built together with bubbleRect, so checking bubbleRect covers both.
     */
    @Override
    public void onDraw(Canvas canvas) {
        RectF rectF = this.bubbleRect;
        if (rectF != null) {
            float radius = this.cornerRadius;
            canvas.drawRoundRect(rectF, radius, radius, this.backgroundPaint);
            canvas.drawPath(this.pointerPath, this.backgroundPaint);
        }
        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        PointF pointF;
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        this.viewWidth = width;
        // Leaves the bottom pointerHeight pixels outside the bubble; at the height the constructor
        // requested, bubbleHeight equals the annotation_view_height dimension.
        this.bubbleHeight = height - this.pointerHeight;
        this.bubbleRect = new RectF(0.0f, 0.0f, (float) this.viewWidth, (float) this.bubbleHeight);
        // Horizontal inset of the pointer from a side edge. For example, spacingXxs 4 and
        // pointerWidth 12 give 28, so alignment 0 on a 200-pixel-wide view starts at x 172.
        int pointerOffset = this.spacingXxs + (this.pointerWidth * 2);
        int alignment = this.pointerAlignment;
        // Start corner of the pointer: 0/2 near the right edge, 1/3 near the left edge,
        // 2/3 at the bubble's bottom, anything else centered at the top.
        if (alignment != 0) {
            if (alignment == 1) {
                pointF = new PointF((float) pointerOffset, 0.0f);
            } else if (alignment == 2) {
                pointF = new PointF((float) (this.viewWidth - pointerOffset), (float) this.bubbleHeight);
            } else if (alignment != 3) {
                pointF = new PointF((float) ((this.viewWidth / 2) - (this.pointerWidth / 2)), 0.0f);
            } else {
                pointF = new PointF((float) pointerOffset, (float) this.bubbleHeight);
            }
        } else {
            pointF = new PointF((float) (this.viewWidth - pointerOffset), 0.0f);
        }
        this.pointerPosition = pointF;
        Path path = new Path();
        this.pointerPath = path;
        path.setFillType(Path.FillType.EVEN_ODD);
        Path startPath = this.pointerPath;
        PointF start = this.pointerPosition;
        // Traces a triangle from the start point: right by pointerWidth, then down-left to a tip
        // pointerHeight below the start y, then up-left. The halves use integer division, so with
        // pointerWidth 9 the last step ends 1 pixel right of the start and close() joins the gap.
        startPath.moveTo(start.x, start.y);
        this.pointerPath.rLineTo((float) this.pointerWidth, 0.0f);
        Path tipPath = this.pointerPath;
        float halfWidthStep = -((float) (this.pointerWidth / 2));
        int tipHeight = this.pointerHeight;
        tipPath.rLineTo(halfWidthStep, (float) tipHeight);
        this.pointerPath.rLineTo(-((float) (this.pointerWidth / 2)), (float) (tipHeight * -1));
        this.pointerPath.close();
    }

    /**
     * Sends the color to the paint used in onDraw rather than to the view background, which the
     * constructor clears.
     */
    @Override
    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
        this.backgroundPaint.setColor(color);
    }

    public AnnotationView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        TypedArray attributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.AnnotationView, defStyleAttr, 0);
        this.backgroundColor = attributes.getColor(R.styleable.AnnotationView_avBackgroundColor, Color.BLACK);
        this.pointerAlignment = attributes.getInt(R.styleable.AnnotationView_avPointerPosition, 2);
        attributes.recycle();
        // Anti-aliasing smooths the rounded corners and pointer edges.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.backgroundPaint = paint;
        paint.setColor(this.backgroundColor);
        this.spacingXxs = getResources().getDimensionPixelSize(R.dimen.spacing_xxs);
        this.spacingXs = getResources().getDimensionPixelSize(R.dimen.spacing_xs);
        this.cornerRadius = getResources().getDimension(R.dimen.annotation_view_corner_radius);
        this.pointerWidth = getResources().getDimensionPixelSize(R.dimen.annotation_view_pointer_width);
        this.pointerHeight = getResources().getDimensionPixelSize(R.dimen.annotation_view_pointer_height);
        int horizontalPadding = this.spacingXs;
        int topSpacing = this.spacingXxs;
        // Top padding is a quarter of spacingXxs under integer division, so 8 gives 2; bottom
        // padding is 0.
        setPadding(horizontalPadding, topSpacing / 4, horizontalPadding, 0);
        setBackground(null);
        ViewCompat.setElevation(this, getResources().getDimension(R.dimen.annotation_view_elevation));
        int height = getResources().getDimensionPixelSize(R.dimen.annotation_view_height);
        setMaxLines(1);
        setHeight(height + this.pointerHeight);
    }
}

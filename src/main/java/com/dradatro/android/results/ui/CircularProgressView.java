/*
 * Draws a circular progress ring: an optional full rim circle and, over it, a round-capped arc
 * starting at 12 o'clock whose sweep is currentProgress × 360 degrees. Stroke width and colors
 * come from layout attributes. The arc bounds are the view inset by the padding fields and half
 * the stroke, and they are recomputed on attach and on size change. onDraw only reads the paints
 * and bounds prepared there.
 */
package com.dradatro.android.results.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.dradatro.android.results.lite.R;

public class CircularProgressView extends View
{

	public int barColor;
	public int barWidth;
	public int paddingBottom;
	public int paddingLeft;
	public int paddingRight;
	public int paddingTop;
	public int rimColor;
	public RectF arcBounds;
	public float currentProgress;
	/**
	 * Stroke settings are applied in onAttachedToWindow; setBarColor also updates this paint's
	 * color directly.
	 */
	public final Paint progressPaint;
	public final Paint rimPaint;

	public CircularProgressView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		new RectF();
		barWidth = 20;
		paddingTop = 0;
		paddingBottom = 0;
		paddingLeft = 0;
		paddingRight = 0;
		barColor = 0xAA000000;
		rimColor = 0;
		progressPaint = new Paint();
		rimPaint = new Paint();
		arcBounds = new RectF();
		currentProgress = 0;
		TypedArray a = context.obtainStyledAttributes(attrs,
													  R.styleable.roundedCornerAttrs);

		// Attribute index 0 is the stroke width as a pixel dimension, falling back to 20. Indices
		// 1 and 2 are the bar and rim colors, defaulting to translucent black and 0.
		this.barWidth = (int) a.getDimension(
			0,
			barWidth);

		this.barColor = a.getColor(
			1,
			barColor);

		this.rimColor = a.getColor(
			2,
			rimColor);
		a.recycle();
	}

	public int getBarColor()
	{
		return barColor;
	}

	public int getBarWidth()
	{
		return barWidth;
	}

	public float getCurrentProgress()
	{
		return currentProgress;
	}

	/**
	 * These padding getters return this view's own fields, which are 0 unless the setters below
	 * change them, rather than the View's padding.
	 */
	@Override public int getPaddingBottom()
	{
		return paddingBottom;
	}

	@Override public int getPaddingLeft()
	{
		return paddingLeft;
	}

	@Override public int getPaddingRight()
	{
		return paddingRight;
	}

	@Override public int getPaddingTop()
	{
		return paddingTop;
	}

	public Shader getRimShader()
	{
		return rimPaint.getShader();
	}

	@Override public final void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		// Because the getters above are overridden, these calls read the fields back, so the
		// fields keep whatever the setters stored.
		paddingTop = getPaddingTop();
		paddingBottom = getPaddingBottom();
		paddingLeft = getPaddingLeft();
		paddingRight = getPaddingRight();
		new RectF(paddingLeft, paddingTop, (getWidth()
											- paddingRight), (getHeight() - paddingBottom));
		// inset by half the stroke so the arc stays inside the padded area
		arcBounds = new RectF((paddingLeft + (barWidth / 2)), (paddingTop
															   + (barWidth / 2)), (getWidth()
																				   - paddingRight - (barWidth / 2)), (getHeight()
																													  - paddingBottom - (barWidth / 2)));
		progressPaint.setColor(barColor);
		progressPaint.setAntiAlias(true);
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setStrokeCap(Paint.Cap.ROUND);
		progressPaint.setStrokeWidth(barWidth);
		rimPaint.setColor(rimColor);
		rimPaint.setAntiAlias(true);
		rimPaint.setStyle(Paint.Style.STROKE);
		rimPaint.setStrokeWidth(barWidth);
		// Paints are set up only here. A later setBarWidth changes the stroke only when the view is
		// attached again, and the bounds only when it is attached again or resized.
		invalidate();
	}

	@Override protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		// For a 200×200 view with no padding and barWidth 20, the bounds are (10, 10, 190, 190).
		arcBounds = new RectF((paddingLeft + (barWidth / 2)), (paddingTop + (barWidth / 2)),
							  (w - paddingRight - (barWidth / 2)), (h - paddingBottom - (barWidth / 2)));
	}

	@Override public final void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// A rim color of 0 means no rim is drawn.
		if (rimColor != 0)
		{
			// A start angle of 360 with a sweep of 360 draws the whole circle.
			canvas.drawArc(arcBounds, 360, 360, false, rimPaint);
		}
		// An angle of -90 starts at the top. Progress 0.25 sweeps 90 degrees clockwise, ending at
		// 3 o'clock.
		canvas.drawArc(arcBounds, -90, (currentProgress * 360), false,
					   progressPaint);
	}

	public void setBarColor(int barColor)
	{
		this.barColor = barColor;
		progressPaint.setColor(barColor);
		invalidate();
	}

	public void setBarWidth(int barWidth)
	{
		this.barWidth = barWidth;
	}

	public void setCurrentProgress(float currentProgress)
	{
		this.currentProgress = currentProgress;
		invalidate();
	}

	/**
	 * The padding setters neither redraw nor recompute bounds; the new values apply only on the
	 * next attach or size change.
	 */
	public void setPaddingBottom(int paddingBottom)
	{
		this.paddingBottom = paddingBottom;
	}

	public void setPaddingLeft(int paddingLeft)
	{
		this.paddingLeft = paddingLeft;
	}

	public void setPaddingRight(int paddingRight)
	{
		this.paddingRight = paddingRight;
	}

	public void setPaddingTop(int paddingTop)
	{
		this.paddingTop = paddingTop;
	}

	/**
	 * There is no invalidate here, so the shader shows on the next redraw.
	 */
	public void setRimShader(Shader shader)
	{
		rimPaint.setShader(shader);
	}

}

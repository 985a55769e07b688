/*
 * Fills the view from the bottom: the lower fraction given by progress (0 to 1) is drawn in
 * progressColor, and the rest above it in a background color read once from the attributes.
 */
package com.dradatro.android.results.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dradatro.android.results.lite.R;

public class VerticalProgressView extends View
{

	public float progress;
	public int progressColor;
	public final Paint backgroundPaint;
	public final Paint progressPaint;

	public VerticalProgressView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		progress = 0;
		progressColor = 0xFF000033;
		progressPaint = new Paint();
		backgroundPaint = new Paint();

		TypedArray a = context.obtainStyledAttributes(attrs,
													  R.styleable.sliderAttrs);

		this.progressColor = a.getColor(
			0,
			progressColor);

		// Attribute index 1, defaulting to 0. It is kept only in backgroundPaint, and no setter
		// changes it.
		int backgroundColor = a.getColor(
			1, 0);

		a.recycle();

		progressPaint.setColor(progressColor);
		progressPaint.setAntiAlias(true);
		progressPaint.setStyle(Paint.Style.FILL);

		backgroundPaint.setColor(backgroundColor);
		backgroundPaint.setAntiAlias(true);
		backgroundPaint.setStyle(Paint.Style.FILL);
	}

	public float getCurrentProgress()
	{
		return progress;
	}

	public int getProgressColor()
	{
		return progressColor;
	}

	@Override public final void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// With height 200 and progress 0.25, the split is at y 150: progress fills 150–200 and the
		// background fills 0–150.
		canvas.drawRect(0, getHeight() * (1f - progress), getWidth(),
						getHeight(), progressPaint);
		canvas.drawRect(0, 0, getWidth(), getHeight() * (1f - progress),
						backgroundPaint);
	}

	/**
	 * The value is used as given in onDraw and triggers a redraw.
	 */
	public void setCurrentProgress(float progress)
	{
		this.progress = progress;
		invalidate();
	}

	public void setProgressColor(int progressColor)
	{
		this.progressColor = progressColor;
		progressPaint.setColor(progressColor);
		invalidate();
	}

}

/*
 * Draws a segmented progress bar from a list of rectangles; onDraw only paints that list. The list
 * is rebuilt whenever the counts, size or collapsed state change. Segments form groups of four,
 * with small gaps inside a group, a large gap between groups and rounded ends on both sides. The
 * newest filled segment is highlighted. When collapsed, the bar is one rounded rectangle of
 * progressWidth, which animateProgress animates.
 */
package com.dradatro.android.results.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.dradatro.android.common.R;

import java.util.ArrayList;
import java.util.List;

public class TrainingplanProgressView extends View
{
	private Paint paint;

	private int segmentCount;

	private int filledSegments;

	private float segmentWidth;

	private float rectHeight;

	/**
	 * smallGap, largeGap and roundRadius start in dp and are converted to pixels in the
	 * constructor.
	 */
	private float smallGap = 0.7f;

	private float largeGap = 3f;

	private float roundRadius = 4f;

	private int rectColor;

	private int filledColor;

	private int emptyColor;

	private int highlightColor;

	private boolean collapsed;

	private List<ProgressRect> rects;

	/**
	 * Width of the single collapsed rectangle; it is 40dp until animateProgress changes it.
	 */
	private float progressWidth;

	private int viewWidth;

	public TrainingplanProgressView(Context context)
	{
		this(context, null);
	}

	public TrainingplanProgressView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public TrainingplanProgressView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		// Makes sure onDraw is called for this view.
		setWillNotDraw(false);
		Resources res = getResources();
		smallGap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, smallGap, res.getDisplayMetrics());
		largeGap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, largeGap, res.getDisplayMetrics());
		roundRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, roundRadius, res.getDisplayMetrics());
		progressWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, res.getDisplayMetrics());

		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);

		emptyColor = ContextCompat.getColor(context, 2131820848);
		filledColor = ContextCompat.getColor(context, R.color.green);
		highlightColor = ContextCompat.getColor(context, 2131820569);

		rects = new ArrayList<>();

		// Gives the layout editor preview 12 segments with 7 filled.
		if (isInEditMode())
		{
			setSegments(12, 7);
		}
	}

	private void buildRects()
	{
		rects.clear();

		if (collapsed)
		{
			rects.add(new ProgressRect(new RectF(0, 0, progressWidth, rectHeight), true, filledColor));
		}
		else
		{
			if (segmentCount == 0) return;
			// The first segment is green only when later segments are filled too; otherwise it is
			// the highlighted one.
			rectColor = filledSegments > 1 ? filledColor : highlightColor;
			// Each rounded end is a round rect of width 2*roundRadius overlapped by a plain rect
			// starting at its middle, so only the outer corners look rounded.
			rects.add(new ProgressRect(new RectF(0, 0, roundRadius * 2f, rectHeight), true, rectColor));

			float currentLeft = roundRadius;
			rects.add(new ProgressRect(new RectF(currentLeft, 0, currentLeft + segmentWidth - roundRadius, rectHeight), false, rectColor));

			currentLeft = currentLeft + (segmentWidth - roundRadius + smallGap);

			// Draws filled segments at indexes 1 to filledSegments-2. After index i, a large gap
			// follows when i+1 is a multiple of 4, so gaps widen after the 4th, 8th and following
			// segments.
			for (int i = 1; i < filledSegments - 1; i++)
			{
				rects.add(new ProgressRect(new RectF(currentLeft, 0, currentLeft + segmentWidth, rectHeight), false, filledColor));

				if ((i + 1) % 4 == 0)
				{
					currentLeft += segmentWidth + largeGap;
				}
				else
				{
					currentLeft += segmentWidth + smallGap;
				}
			}

			// Highlights the segment at index filledSegments-1 when it is neither the first nor
			// the last, since those two are colored separately.
			if (filledSegments > 1 && filledSegments < segmentCount)
			{
				rects.add(new ProgressRect(new RectF(currentLeft, 0, currentLeft + segmentWidth, rectHeight), false, highlightColor));
				currentLeft += segmentWidth + (filledSegments % 4 == 0 ? largeGap : smallGap);

			}

			for (int i = Math.max(filledSegments, 1); i < segmentCount - 1; i++)
			{
				rects.add(new ProgressRect(new RectF(currentLeft, 0, currentLeft + segmentWidth, rectHeight), false, emptyColor));

				if ((i + 1) % 4 == 0)
				{
					currentLeft += segmentWidth + largeGap;
				}
				else
				{
					currentLeft += segmentWidth + smallGap;
				}
			}

			// The last segment is highlighted only when every segment is filled, because it is
			// then the newest.
			rectColor = filledSegments == segmentCount ? highlightColor : emptyColor;
			rects.add(new ProgressRect(new RectF(currentLeft, 0, currentLeft + segmentWidth - roundRadius, rectHeight), false, rectColor));

			// Steps back so the rounded cap's right edge lines up with the last segment's right
			// edge.
			currentLeft = currentLeft + segmentWidth - (roundRadius * 2f);
			rects.add(new ProgressRect(new RectF(currentLeft, 0, currentLeft + roundRadius * 2f, rectHeight), true, rectColor));
		}
	}

	public void animateProgress(int duration, float toWidth)
	{
		// Animates from the full view width to toWidth. collapsed is set on start, so each frame
		// draws the single rectangle at the current width.
		ValueAnimator valueAnimator = ValueAnimator.ofFloat(viewWidth, toWidth);
		valueAnimator.setDuration(duration);
		valueAnimator.setInterpolator(new FastOutSlowInInterpolator());

		valueAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation)
			{
				super.onAnimationStart(animation);
				collapsed = true;
			}
		});

		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation)
			{
				progressWidth = (float) animation.getAnimatedValue();
				buildRects();
				invalidate();
			}
		});

		valueAnimator.start();
	}

	/**
	 * This recomputes the segment width, rebuilds the rects and invalidates.
	 */
	public void setSegments(int segmentCount, int filledSegments)
	{
		this.segmentCount = segmentCount;
		this.filledSegments = filledSegments;
		layOutSegments();

		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		for (ProgressRect prect : rects)
		{
			paint.setColor(prect.getColor());

			if (prect.isRounded())
			{
				canvas.drawRoundRect(prect.getRect(), roundRadius, roundRadius, paint);
			}
			else
			{
				canvas.drawRect(prect.getRect(), paint);
			}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		rectHeight = h;
		viewWidth = w;
		layOutSegments();
	}

	private void layOutSegments()
	{
		int groups = segmentCount / 4;
		// For example, 12 segments make 3 groups, taking out 9 small and 2 large gaps. At a width
		// of 300 with 2px and 6px gaps, each segment is (300-18-12)/12 = 22.5px.
		segmentWidth = (viewWidth - (smallGap * groups * 3) - (largeGap * (groups - 1))) / segmentCount;

		buildRects();
	}

	public void setCollapsed(boolean collapsed)
	{
		this.collapsed = collapsed;
		buildRects();
		invalidate();
	}

	private class ProgressRect
	{
		public ProgressRect(RectF rect, boolean rounded, int color)
		{
			this.rect = rect;
			this.rounded = rounded;
			this.color = color;
		}

		RectF rect;

		boolean rounded;

		public boolean isRounded()
		{
			return rounded;
		}

		int color;

		public int getColor()
		{
			return color;
		}

		public RectF getRect()
		{
			return rect;
		}
	}

}

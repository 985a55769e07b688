/*
 * Draws a horizontal bar of maxProgress item blocks, colored done, current or upcoming, with
 * rounded ends and larger gaps between groups; when collapsed it draws a single 40 dp pill.
 * buildSegments precomputes the rectangles into rects. It is reached through computeSegmentWidth
 * on size change and setProgress, and directly on setCollapsed, and onDraw just paints the list.
 * setMaxProgress only stores the count, so setProgress must follow it to rebuild the bar, as the
 * edit-mode preview does.
 */
package com.dradatro.android.results.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dradatro.android.results.lite.R;

import java.util.ArrayList;

public class SegmentedProgressView extends View
{

	public class ProgressRect
	{
		public final int color;
		public final RectF bounds;
		public final boolean rounded;

		public ProgressRect(RectF bounds, boolean rounded, int color)
		{
			this.bounds = bounds;
			this.rounded = rounded;
			this.color = color;
		}
	}

	public int maxProgress;
	public int progress;
	public boolean collapsed;

	/**
	 * These start as dp values and are converted to pixels in the constructor.
	 */
	public float smallGap = 2f;
	public float largeGap = 6f;
	public float cornerRadius = 4f;
	public float segmentWidth;
	public float viewHeight;
	public int viewWidth;
	public final float collapsedWidth;

	public final Paint paint;
	public final int upcomingColor;
	public final int primaryColor;
	public final int blackColor;
	public int currentColor;
	public final ArrayList<ProgressRect> rects;

	public SegmentedProgressView(Context context, AttributeSet attrs)
	{
		super(context, attrs, 0);
		Resources resources = getResources();
		smallGap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, smallGap, resources.getDisplayMetrics());
		largeGap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, largeGap, resources.getDisplayMetrics());
		cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cornerRadius, resources.getDisplayMetrics());
		collapsedWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, resources.getDisplayMetrics());

		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);

		upcomingColor = ContextCompat.getColor(context, R.color.progress_view_upcoming_item);
		primaryColor = ContextCompat.getColor(context, com.dradatro.android.zendesk.R.color.primary);
		blackColor = ContextCompat.getColor(context, com.dradatro.android.zendesk.R.color.batman_black);
		rects = new ArrayList<>();

		if (isInEditMode())
		{
			setMaxProgress(12);
			setProgress(7);
		}
	}

	/**
	 * The group size is 4 when maxProgress is a multiple of 4; otherwise all items form one group,
	 * so 12 gives 4 and 10 gives 10.
	 */
	private int getItemsCountInSegment()
	{
		return maxProgress % 4 == 0 ? 4 : maxProgress;
	}

	public final void buildSegments()
	{
		rects.clear();
		if (collapsed)
		{
			rects.add(new ProgressRect(new RectF(0f, 0f, collapsedWidth, viewHeight), true, primaryColor));
			return;
		}

		if (maxProgress == 0)
		{
			return;
		}

		// rounded cap, done items, current item, upcoming items, rounded cap
		currentColor = progress > 1 ? primaryColor : blackColor;
		// The first item is a rounded rect 2×cornerRadius wide plus a square rect from
		// cornerRadius to segmentWidth in the same color, so only its left corners are rounded.
		rects.add(new ProgressRect(new RectF(0f, 0f, 2 * cornerRadius, viewHeight), true, currentColor));
		float xPosition = 0f + cornerRadius;
		rects.add(new ProgressRect(new RectF(xPosition, 0f, xPosition + segmentWidth - cornerRadius, viewHeight), false, currentColor));
		xPosition += segmentWidth - cornerRadius + smallGap;
		// The loop index is the 0-based item, so (i + 1) is the 1-based item number tested for a
		// group end.
		for (int i = 1; i < progress - 1; i++)
		{
			rects.add(new ProgressRect(new RectF(xPosition, 0f, xPosition + segmentWidth, viewHeight), false, primaryColor));
			xPosition += (i + 1) % getItemsCountInSegment() == 0 ? segmentWidth + largeGap : segmentWidth + smallGap;
		}
		if (progress > 1 && progress < maxProgress)
		{
			rects.add(new ProgressRect(new RectF(xPosition, 0f, xPosition + segmentWidth, viewHeight), false, blackColor));
			xPosition += progress % getItemsCountInSegment() == 0 ? segmentWidth + largeGap : segmentWidth + smallGap;
		}
		for (int i = Math.max(progress, 1); i < maxProgress - 1; i++)
		{
			rects.add(new ProgressRect(new RectF(xPosition, 0f, xPosition + segmentWidth, viewHeight), false, upcomingColor));
			xPosition += (i + 1) % getItemsCountInSegment() == 0 ? segmentWidth + largeGap : segmentWidth + smallGap;
		}
		// The last item mirrors the first: it is black only when progress reaches maxProgress, and
		// a rounded cap over its last 2×cornerRadius rounds its right corners.
		currentColor = progress == maxProgress ? blackColor : upcomingColor;
		rects.add(new ProgressRect(new RectF(xPosition, 0f, xPosition + segmentWidth - cornerRadius, viewHeight), false, currentColor));
		xPosition += segmentWidth - cornerRadius * 2;
		rects.add(new ProgressRect(new RectF(xPosition, 0f, xPosition + 2 * cornerRadius, viewHeight), true, currentColor));
	}

	public final void computeSegmentWidth()
	{
		final int segmentItemsLength = getItemsCountInSegment();
		final int numberOfSegments = maxProgress / segmentItemsLength;
		final int xGaps = numberOfSegments - 1;
		final int xSmallGaps = (segmentItemsLength - 1) * numberOfSegments;
		// With maxProgress 12, width 300 px, a small gap of 2 px and a large gap of 6 px, there
		// are 3 groups with 2 large and 9 small gaps, so each item is (300 − 12 − 18) / 12 = 22.5
		// px. With maxProgress 0 the float division gives infinity, but buildSegments then adds
		// nothing.
		segmentWidth = (viewWidth - (xGaps * largeGap) - (xSmallGaps * smallGap)) / maxProgress;
		buildSegments();
	}

	@Override
	public final void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		for (ProgressRect rect : rects)
		{
			paint.setColor(rect.color);
			if (rect.rounded)
			{
				canvas.drawRoundRect(rect.bounds, cornerRadius, cornerRadius, paint);
			}
			else
			{
				canvas.drawRect(rect.bounds, paint);
			}
		}
	}

	@Override
	public final void onSizeChanged(int sizeX, int sizeY, int oldSizeX, int oldSizeY)
	{
		super.onSizeChanged(sizeX, sizeY, oldSizeX, oldSizeY);
		viewHeight = sizeY;
		viewWidth = sizeX;
		computeSegmentWidth();
	}

	/**
	 * The pill takes its height from the last size change.
	 */
	public void setCollapsed(boolean collapsed)
	{
		this.collapsed = collapsed;
		buildSegments();
		invalidate();
	}

	public void setMaxProgress(int maxProgress)
	{
		this.maxProgress = maxProgress;
	}

	public void setProgress(int progress)
	{
		this.progress = progress;
		computeSegmentWidth();
		invalidate();
	}
}

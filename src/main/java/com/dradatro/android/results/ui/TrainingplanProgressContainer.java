/*
 * Shows training-plan progress with TrainingplanProgressView children. The first two come from the
 * inflated layout, and updateProgress adds collapsed ones as the completed total outgrows the
 * rows. Once the total exceeds one row, the first view collapses and the second shows progress
 * within the current row. Entering a new row with animate set runs a delayed reveal that blocks
 * updates until it ends.
 */
package com.dradatro.android.results.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import butterknife.BindDimen;
import butterknife.ButterKnife;

public class TrainingplanProgressContainer extends FrameLayout
{
	private Handler handler;

	/**
	 * Set from startAnimation until the second view's reveal animation ends; while it is set,
	 * updateProgress ignores calls.
	 */
	private boolean animating;

	@BindDimen(2131493276)
	int segmentSpacing;

	@BindDimen(2131493277)
	int groupSpacing;

	TrainingplanProgressView firstView;

	TrainingplanProgressView secondView;

	public TrainingplanProgressContainer(Context context)
	{
		this(context, null);
	}

	public TrainingplanProgressContainer(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public TrainingplanProgressContainer(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		LayoutInflater.from(context).inflate(2130968983, this, true);
		ButterKnife.bind(this);
		// The first two children of the inflated layout must be progress views for these casts to
		// succeed.
		firstView = (TrainingplanProgressView) getChildAt(0);
		secondView = (TrainingplanProgressView) getChildAt(1);
		// A pivot X of 0 makes horizontal scaling grow from the left edge.
		firstView.setPivotX(0);
		secondView.setPivotX(0);
		handler = new Handler();
	}

	private Runnable revealRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			// Over 800ms, the full first view shrinks to groupSpacing width while the second view
			// grows from scale 0 and slides in from one width to the right.
			firstView.animateProgress(800, groupSpacing);
			secondView.setTranslationX(secondView.getWidth());
			secondView.setScaleX(0f);
			secondView.setVisibility(VISIBLE);

			secondView.animate()
					  .setDuration(800)
					  .scaleX(1f)
					  .translationX(0f)
					  .setListener(new AnimatorListenerAdapter() {
						  @Override
						  public void onAnimationEnd(Animator animation)
						  {
							  super.onAnimationEnd(animation);
							  animating = false;
						  }
					  })
					  .setInterpolator(new FastOutSlowInInterpolator());
		}
	};

	private void startAnimation(int segments, int completedSegments)
	{
		animating = true;

		firstView.setSegments(segments, segments);
		bindProgressView(secondView, segments, completedSegments);
		secondView.setVisibility(INVISIBLE);

		handler.postDelayed(revealRunnable, 1500L);
	}

	private void bindProgressView(TrainingplanProgressView progressView, int segments, int completedSegments)
	{
		// A multiple of segments shows as a full row instead of zero: with 12 segments, 24 fills
		// 12 and 25 fills 1.
		progressView.setSegments(segments, completedSegments % segments == 0 ? segments : completedSegments % segments);
	}

	public void updateProgress(int segments, int completedSegmentsTotal, boolean animate)
	{
		if (animating) return;

		// Adds one collapsed view per missing row and shifts each earlier child right by
		// segmentSpacing. With 12 segments, 2 children and a total of 30, one view is added and
		// the loop stops at 36.
		while (completedSegmentsTotal > getChildCount() * segments)
		{
			TrainingplanProgressView progressView = new TrainingplanProgressView(getContext());
			progressView.setCollapsed(true);
			addView(progressView);

			for (int i = 0; i < getChildCount() - 1; i++)
			{
				LayoutParams lp = (LayoutParams) getChildAt(i).getLayoutParams();
				lp.setMargins(lp.leftMargin + segmentSpacing, lp.topMargin, lp.rightMargin, lp.bottomMargin);
				getChildAt(i).setLayoutParams(lp);
			}
		}

		int completedSegments = completedSegmentsTotal % segments;

		// Exactly one segment into a later row, such as 13 with 12 segments, means the row has
		// just started, so the reveal runs if animate is set.
		if (completedSegments == 1 && completedSegmentsTotal > segments && animate)
		{
			startAnimation(segments, completedSegmentsTotal);
		}
		else if (completedSegmentsTotal > segments)
		{
			firstView.setCollapsed(true);
			bindProgressView(secondView, segments, completedSegmentsTotal);
			secondView.setVisibility(VISIBLE);
		}
		else
		{
			firstView.setCollapsed(false);
			firstView.setSegments(segments, completedSegmentsTotal);
			secondView.setVisibility(INVISIBLE);
		}
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		// Detaching removed the pending reveal, so it is posted again if the second view has not
		// yet been shown.
		if (animating && secondView.getVisibility() != VISIBLE)
		{
			handler.removeCallbacks(revealRunnable);
			handler.postDelayed(revealRunnable, 1500L);
		}
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		handler.removeCallbacks(revealRunnable);
	}
}

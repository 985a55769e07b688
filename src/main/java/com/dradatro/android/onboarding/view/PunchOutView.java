/*
 * Draws the onboarding overlay layer: a full fill when there is no target, otherwise the current
 * shape draws the fill with a hole at the target's point. animateToTarget swaps target and shape
 * by shrinking the old hole and then growing the new one. Touches are consumed except, while
 * clickable, those inside the target bounds, and a release outside them is reported to the
 * click-through listener. A global layout listener is registered only while the view is attached.
 */
package com.dradatro.android.onboarding.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import com.dradatro.android.onboarding.shape.OnboardingShape;
import com.dradatro.android.onboarding.target.OnboardingTarget;
import com.dradatro.android.ui.interpolator.BakedBezierInterpolator;

public class PunchOutView extends FrameLayout implements View.OnTouchListener {

	/**
	 * Sizes in dp; the constructor converts them to pixels once, so later changes here do not
	 * reach the pixel fields.
	 */
	public int shapePaddingDp = 4;
	public int strokeWidthDp = 5;
	public OnboardingTarget target;
	public OnboardingShape shape;
	public int shapePadding;
	public int strokeWidth;
	public Paint fillPaint;
	public Paint strokePaint;
	public OnClickThroughListener clickThroughListener;
	public UpdateOnGlobalLayout globalLayoutListener;
	public boolean clickable;

    public PunchOutView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // FrameLayout skips onDraw by default; without this call the overlay would never be
        // painted.
        setWillNotDraw(false);

        globalLayoutListener = new UpdateOnGlobalLayout();

        setOnTouchListener(this);

        int visibility = VISIBLE;
        setVisibility(visibility);

        //pixels (multiply dp pixels with density)
        float density = context.getResources().getDisplayMetrics().density;
        // For example, at density 2.75 the 5 dp stroke truncates to 13 px, and the 4 dp padding to
        // 11 px.
        strokeWidth = (int) (strokeWidthDp * density);
        shapePadding = (int) (shapePaddingDp * density);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(0x96000000);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(0x1FFFFFFF);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Added on attach and removed on detach, so the listener is only registered while
        // attached.
        getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        super.onDetachedFromWindow();
    }

    public void setOnClickThroughListener(OnClickThroughListener clickThroughListener) {
        this.clickThroughListener = clickThroughListener;
    }

    public interface OnClickThroughListener {
        void onClickThrough();
    }

    public void setTarget(OnboardingTarget target) {
        this.target = target;
    }

    public void setShape(OnboardingShape shape) {
        this.shape = shape;
    }

    private void setShapePadding(int paddingInPixels) {
        shapePadding = paddingInPixels;
	}

	/**
	 * Both animators run 100 ms and scale whatever this.shape holds on each frame, so the shrink
	 * scales the old shape and the grow scales the new one. The shape passed in must not be null,
	 * because the grow step scales it.
	 */
	public void animateToTarget(final OnboardingTarget target, final OnboardingShape shape, final boolean isClickable) {
		final ValueAnimator growAnimator = ValueAnimator.ofFloat(0, 1);
		growAnimator.setDuration(100);
		growAnimator.setInterpolator(BakedBezierInterpolator.INSTANCE);
        growAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				PunchOutView.this.shape.setScale((float) animation.getAnimatedValue());
                ViewCompat.postInvalidateOnAnimation(PunchOutView.this);
			}
		});
		ValueAnimator shrinkAnimator = ValueAnimator.ofFloat(1, 0);
		shrinkAnimator.setDuration(100);
		shrinkAnimator.setInterpolator(BakedBezierInterpolator.INSTANCE);
		shrinkAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
		public void onAnimationUpdate(ValueAnimator animation) {
			PunchOutView.this.shape.setScale((float) animation.getAnimatedValue());
			ViewCompat.postInvalidateOnAnimation(PunchOutView.this);
		}
		});

		shrinkAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				//apply target/shape changes after shrink animation has finished so the punch hole disappears
				setTarget(target);
				setShape(shape);
				setClickable(isClickable);
				//start grow animation
				growAnimator.start();
			}
		});

		if (this.shape == null) { //no previous shape so no shrink animation necessary
			setTarget(target);
			setShape(shape);
			setClickable(isClickable);
			growAnimator.start();
		} else {
			shrinkAnimator.start();
		}
	}

	@Override
	public boolean isClickable() {
		return clickable;
	}

	@Override
	public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();

        // A null target fills the whole view. A set target relies on a non-null shape, which
        // animateToTarget assigns together with it.
        if (target == null) {
            canvas.drawRect(0, 0, width, height, fillPaint);
        } else {
            Point point = target.getPoint();
            shape.draw(canvas, fillPaint, strokePaint, point.x, point.y, width, height, shapePadding, strokeWidth);
        }
    }

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		//prevent visiting views under punchoutview which are not child/descendants
		if (clickable && event.getAction() != MotionEvent.ACTION_MOVE && event.getAction() != MotionEvent.ACTION_SCROLL) {
			// Inside the target bounds this returns false and leaves the event unconsumed;
			// elsewhere the event is consumed, and an ACTION_UP there reports a click-through.
			// When the view is not clickable, and for move and scroll events, every touch is
			// consumed.
			boolean dispatch = target != null && target.getBounds().contains((int) event.getX(), (int) event.getY());

			if (!dispatch && event.getAction() == MotionEvent.ACTION_UP && clickThroughListener != null) {
				clickThroughListener.onClickThrough();
			}
			return !dispatch;
		}
		return true;
	}

    public void setOverlayColorMode(int mode) {
        // 0 = dark overlay, otherwise light overlay
        if (mode == 0) {
            fillPaint.setColor(0x96000000);
            strokePaint.setColor(0x1FFFFFFF);
        } else {
            fillPaint.setColor(0x80FFFFFF);
            strokePaint.setColor(0x40000000);
        }
    }

    /**
     * Re-applies the current target after each global layout pass.
     */
    public class UpdateOnGlobalLayout implements ViewTreeObserver.OnGlobalLayoutListener {
		@Override
		public void onGlobalLayout() {
			setTarget(target);
		}
	}

}

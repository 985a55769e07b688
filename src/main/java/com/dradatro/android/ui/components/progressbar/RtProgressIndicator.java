/*
 * Holds the state of the triangular pointer that RtProgressBar draws: a size holder for the
 * orientation, a fill paint, a reusable clip rectangle, the current path and a progress value. The
 * bar reads these fields in onDraw and rebuilds the path there on each draw. The animator targets
 * "animationProgress", so each frame goes through setAnimationProgress, which stores the value and
 * asks the owning bar to redraw.
 */
package com.dradatro.android.ui.components.progressbar;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.dradatro.android.themes.ThemeUtil;
import com.dradatro.android.ui.components.progressbar.indicator.HorizontalIndicatorSizeHolder;
import com.dradatro.android.ui.components.progressbar.indicator.IndicatorOrientationSizeHolder;
import com.dradatro.android.ui.components.progressbar.indicator.VerticalIndicatorSizeHolder;
import com.dradatro.android.zendesk.R;

public class RtProgressIndicator {

    public final IndicatorOrientationSizeHolder sizeHolder;
    public final ObjectAnimator animator;
    public final ProgressViewCallback callback;
    public final Paint paint;
    public final Rect clipBounds;
    public float progress;
    public Path path;

    /**
     * callback must be an RtProgressBar, because setAnimationProgress casts it in order to post
     * redraws.
     */
    public RtProgressIndicator(Context context, int orientation, int gravity, ProgressViewCallback callback) {

        this.callback = callback;

        // 0 selects horizontal and any other value vertical, matching RtProgressBar.
        if (orientation == 0) {
            sizeHolder = new HorizontalIndicatorSizeHolder();
        } else {
            sizeHolder = new VerticalIndicatorSizeHolder();
        }

        int indicatorColor = ThemeUtil.getColorFromAttr(android.R.attr.textColorPrimary, context);
        int indicatorOffset = (int) context.getResources().getDimension(R.dimen.spacing_xxs);

        sizeHolder.gravity = gravity;
        sizeHolder.offset = indicatorOffset;
        // The width is 8 dp converted to pixels; the bar uses width and offset to grow its clip
        // rectangle.
        sizeHolder.width = ThemeUtil.dpToPx(8, context);

        clipBounds = new Rect();
        path = new Path();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(indicatorColor);
        paint.setStyle(Paint.Style.FILL);


        // The timing is fixed here at a 350 ms delay and a 1500 ms duration, independent of the
        // bar's attributes.
        animator = ObjectAnimator.ofFloat(this, "animationProgress", 0f, 1f);
        animator.setStartDelay(350);
        animator.setDuration(1500);
        animator.setInterpolator(new FastOutSlowInInterpolator());
        // init
        setProgress(0f);
    }

    private float getProgress() {
        return progress;
    }

    private void setProgress(float progress) {
        this.progress = progress;
    }

    public void setAnimationProgress(float progress) {
        setProgress(progress);
        ((RtProgressBar) callback).postInvalidateOnAnimation();
    }

    /**
     * Carries only a context, which RtProgressBar sets and passes to the constructor.
     */
    public static class Builder {
        public Context context;
    }
}

/*
 * Draws a straight progress bar as stroked lines along a horizontal or vertical axis, with an
 * optional triangular pointer. Styled attributes pick the orientation, colors, type and animation
 * timing. The orientation holder maps a progress value to points on the axis, and a paint holder
 * built from the type supplies the paint for the filled part. A progress change either applies at
 * once or runs through an ObjectAnimator that calls setAnimationProgress on each frame. Sizes
 * reach the holders only in onSizeChanged, and onDraw reads the pointer's state from an
 * RtProgressIndicator to build its path.
 */
package com.dradatro.android.ui.components.progressbar;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.google.android.material.R;
import com.dradatro.android.themes.ThemeUtil;
import com.dradatro.android.ui.components.progressbar.indicator.IndicatorOrientationSizeHolder;
import com.dradatro.android.ui.components.progressbar.orientation.HorizontalProgressBarSizeHolder;
import com.dradatro.android.ui.components.progressbar.orientation.OrientationSizeHolder;
import com.dradatro.android.ui.components.progressbar.orientation.VerticalProgressBarSizeHolder;
import com.dradatro.android.ui.components.progressbar.paintholder.PaintHolder;
import com.dradatro.android.ui.components.progressbar.paintholder.ProgressBarPaintHolderFactory;

public class RtProgressBar extends View implements ProgressViewCallback {

    /**
     * Picked once in the constructor from the orientation attribute and passed to the paint holder
     * factory in setType.
     */
    public OrientationSizeHolder orientationSizeHolder;
    /**
     * Current drawn value, kept in [0,1] when set through setProgressAnimated or setProgress.
     */
    public float progress = 0;
    public float secondaryProgress = 0;
    public Paint primaryPaint; //track
    public Paint secondaryPaint; //secondary
    public PaintHolder paintHolder;
    public int backgroundColor;
    public PointF progressStartPoint;
    public PointF progressEndPoint;
    public PointF trackStartPoint;
    /**
     * Fixed at construction; when false, indicator stays null and onDraw, onSizeChanged and
     * setIndicatorProgress skip every indicator step.
     */
    public final boolean hasIndicator;
    public RtProgressIndicator indicator;
    /**
     * Targets the property name "animationProgress", so each animation frame goes through
     * setAnimationProgress.
     */
    public ObjectAnimator animator;

    public RtProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Attributes are read by index from the listAttrs styleable, with theme colors as
        // fallbacks.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.dradatro.android.ui.components.R.styleable.listAttrs, 0, 0);


        progress = typedArray.getFloat(6, 0);
        secondaryProgress = typedArray.getFloat(8, 0);
        backgroundColor = typedArray.getColor(2, ThemeUtil.getColorFromAttr(R.attr.dividerColor, getContext()));
        int progressColor = typedArray.getColor(7, ThemeUtil.getColorFromAttr(com.bumptech.glide.R.attr.colorPrimary, getContext()));
        int secondaryColor = typedArray.getColor(9, ThemeUtil.getColorFromAttr(R.attr.dividerColor, getContext()));
        int orientation = typedArray.getInt(5, 0);
        int type = typedArray.getInt(11, 0);

        // 0 means horizontal; any other value gives a vertical bar.
        if (orientation == 0) {
            orientationSizeHolder = new HorizontalProgressBarSizeHolder();
        } else {
            orientationSizeHolder = new VerticalProgressBarSizeHolder();
        }

        // Must exist before setAnimationDuration and setAnimationStartDelay below, which configure
        // it.
        animator = ObjectAnimator.ofFloat(this, "animationProgress", 0f, 1f);
        animator.setInterpolator(new FastOutSlowInInterpolator());

        primaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        primaryPaint.setStyle(Paint.Style.STROKE);
        primaryPaint.setStrokeCap(Paint.Cap.BUTT);
        primaryPaint.setColor(backgroundColor);

        secondaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        secondaryPaint.setStyle(Paint.Style.STROKE);
        secondaryPaint.setStrokeCap(Paint.Cap.BUTT);

        progressStartPoint = new PointF();
        progressEndPoint = new PointF();
        trackStartPoint = new PointF();
        PointF trackEndPoint = new PointF();

        // Defaults are a 1500 ms duration and a 350 ms start delay.
        setAnimationDuration(typedArray.getInt(0, 1500));
        setAnimationStartDelay(typedArray.getInt(1, 350));

        // setType creates paintHolder, which setProgressColor uses on the next line, so this order
        // is required; setType also needs orientationSizeHolder from above.
        setType(type);
        setProgressColor(progressColor);
        setSecondaryProgressColor(secondaryColor);

        hasIndicator = typedArray.getBoolean(10, false);

        if (hasIndicator) {
            int tmpGravity;

            // The default gravity differs by orientation: 2 for horizontal, 0 for vertical.
            if (orientation == 0) {
                tmpGravity = typedArray.getInt(3, 2);
            } else {
                tmpGravity = typedArray.getInt(4, 0);
            }

            final RtProgressIndicator.Builder builder = new RtProgressIndicator.Builder();
            Context indicatorContext = builder.context = getContext();
            // The builder only carries the context here; the indicator gets this bar as its
            // callback and uses it to request redraws.
            indicator = new RtProgressIndicator(indicatorContext, orientation, tmpGravity, this);
        }

        typedArray.recycle();
    }

    /*
     * Clamps the progress to [0,1] and either animates towards it or applies it immediately.
     */
    public final void setProgressAnimated(float progress, boolean animate) {
        // For example, 1.3 becomes 1 and -0.2 becomes 0.
        float animValue = Math.min(Math.max(progress, 0), 1); //progress can be in the interval [0,1] only
        animator.cancel(); //stop a running progress animation
        // The paint holder gets the range from the value shown now to the target before any frame
        // runs.
        paintHolder.setRange(this.progress, animValue);

        if (animate) {
            // Starts from the current value, so a cancelled animation continues from wherever it
            // stopped.
            animator.setFloatValues(this.progress, animValue);
            animator.start();
        } else {
            this.progress = animValue;
            paintHolder.setProgressColor(animValue);
            postInvalidateOnAnimation();
        }
    }

    public float getProgress() {
        return progress;
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        // The orientation holder turns progress and secondary progress into positions along the
        // axis.
        float progressX = orientationSizeHolder.scaleValue(progress);
        float secondaryProgressX = orientationSizeHolder.scaleValue(secondaryProgress);

        // progress points
        progressStartPoint = orientationSizeHolder.getStartPoint();
        progressEndPoint = orientationSizeHolder.getEndPointAtX(progressX);

        // secondary progress points
        PointF secondaryStartPoint = orientationSizeHolder.getPosition();
        PointF secondaryEndPoint = orientationSizeHolder.getStartPointAtX(secondaryProgressX);

        // track points
        trackStartPoint = orientationSizeHolder.getPointAtX(progressX);
        PointF trackEndPoint = orientationSizeHolder.getEndPoint();

        // draw track
        canvas.drawLine(trackStartPoint.x, trackStartPoint.y, trackEndPoint.x, trackEndPoint.y, primaryPaint);

        // draw secondary progress
        if (secondaryProgress > progress) { // only draw if secondary is larger than progress
            // Drawn after the track and before the progress line, so the progress line paints over
            // it where they overlap.
            canvas.drawLine(secondaryStartPoint.x, secondaryStartPoint.y, secondaryEndPoint.x, secondaryEndPoint.y, secondaryPaint);
        }

        //draw progress
        if (progress > 0) {
            // Drawn last with the paint holder's paint, so it lies over the track and the
            // secondary line.
            canvas.drawLine(progressStartPoint.x, progressStartPoint.y, progressEndPoint.x, progressEndPoint.y, paintHolder.paint);
        }

        //draw pointer
        if (hasIndicator) {
            float progress = indicator.progress;
            IndicatorOrientationSizeHolder sizeHolder = indicator.sizeHolder;

            // The pointer is placed by the indicator's own progress, not the bar's, and its
            // positions are recomputed on every draw.
            sizeHolder.updatePositions(progress);

            indicator.path = new Path();
            PointF anchor = sizeHolder.anchor;
            PointF top = sizeHolder.topPoint;
            PointF bottom = sizeHolder.bottomPoint;

            // Forms a triangle from the anchor to the top and bottom points, closed back to the
            // anchor.
            indicator.path.moveTo(anchor.x, anchor.y);
            indicator.path.lineTo(top.x, top.y);
            indicator.path.lineTo(bottom.x, bottom.y);
            indicator.path.close();

            Rect rect = indicator.clipBounds;
            canvas.getClipBounds(rect);
            // A negative inset grows the rectangle on every side; with width 16 and offset 4 each
            // side moves out by 36 pixels.
            int insetValue = -(sizeHolder.width * 2 + sizeHolder.offset);
            rect.inset(insetValue, insetValue);
            canvas.clipRect(rect);

            canvas.drawPath(indicator.path, indicator.paint);
        }
    }

    @Override
    public final void onSizeChanged(final int width, final int height, final int oldWidth, final int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Sizes reach the holders only here, so stroke widths and the shader follow the laid-out
        // size.
        orientationSizeHolder.updateSize(width, height);
        paintHolder.paint.setStrokeWidth(paintHolder.sizeHolder.thickness);
        if (hasIndicator) {
            IndicatorOrientationSizeHolder existingSizeHolder = indicator.sizeHolder;
            existingSizeHolder.setSize(width, height);
        }
        primaryPaint.setStrokeWidth(orientationSizeHolder.thickness);
        secondaryPaint.setStrokeWidth(orientationSizeHolder.thickness);
        // Runs after the sizes above are applied.
        paintHolder.updateShader();
    }

    /**
     * set progress animation duration in milli seconds
     */
    public void setAnimationDuration(int duration) {
        animator.setDuration(duration);
    }

    /**
     * set progress value and update the paint holder
     */
    public void setAnimationProgress(float progress) {
        // Called by the animator on every frame as well as directly; the paint holder is recolored
        // for the new value before the redraw is posted.
        this.progress = progress;
        paintHolder.setProgressColor(progress);
        postInvalidateOnAnimation();
    }

    /**
     * set a delay in milli seconds before animation starts
     */
    public void setAnimationStartDelay(int delay) {
        animator.setStartDelay(delay);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Only the track paint changes; View's own background is not set and no redraw is
        // requested.
        backgroundColor = color;
        primaryPaint.setColor(backgroundColor);
    }

    /**
     * only sets the color of the progress. Not a real background color!
     *
     * @param color the color to use
     */
    @Deprecated
    public void setColor(int color) {
        setProgressColor(color);
    }

    /**
     * sets the indicator position (in range 0-1 which maps to progress min-max)
     */
    public void setIndicatorProgress(float indicatorProgress) {
        if (hasIndicator) {
            RtProgressIndicator indicator = this.indicator;
            // Stops a running indicator animation first so it cannot overwrite this value on its
            // next frame.
            indicator.animator.cancel();
            indicator.setAnimationProgress(indicatorProgress);
        }
    }

    /**
     * progress value in range [0,1]
     */
    public void setProgress(float progress) {
        // Applies at once without animation, after the same clamping to [0,1].
        setProgressAnimated(progress, false);
    }

    /**
     * sets the color to another progress color.
     */
    public void setProgressColor(int color) {
        paintHolder.setColor2(color);
        postInvalidateOnAnimation();
    }

    /**
     * secondary progress value in range [0,1]
     */
    public void setSecondaryProgress(float secondaryProgress) {
        // Stored without clamping and without a redraw request; it shows on the next draw, and
        // only when it is above progress.
        this.secondaryProgress = secondaryProgress;
    }

    public void setSecondaryProgressColor(int secondaryColor) {
        secondaryPaint.setColor(secondaryColor);
    }

    /**
     * type for color, update paint shaders
     */
    public void setType(int type) {
        // Replaces the paint holder with one built for this type around the current orientation
        // holder; its stroke width and shader are set only in onSizeChanged.
        paintHolder = ProgressBarPaintHolderFactory.create(getContext(), type, orientationSizeHolder);
    }
}

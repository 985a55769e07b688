/*
 * A seek bar that paints its own track, progress bar, chapter markers and thumb instead of using
 * the default drawables. Colours come from the VideoProgressView style attributes, and sizes are
 * fixed dp values converted to pixels. setChapterProgressPoints stores marker positions in the
 * same units as the progress and then redraws.
 */
package com.dradatro.android.results.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.dradatro.android.results.lite.R;
import com.dradatro.android.util.DeviceUtil;

public class VideoProgressView extends AppCompatSeekBar {

    public int progressColor = Color.BLUE;
    /**
     * Defaults kept when the style attributes are not set.
     */
    public int backgroundColor = 0xFF999999;
    public final Paint progressPaint, backgroundPaint;
    public final int chapterRadius;
    public final int trackThickness;
    public final int thumbRadius;
    public int[] chapterProgressPoints;

    public VideoProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VideoProgressView);
        progressColor = typedArray.getColor(0, progressColor);
        backgroundColor = typedArray.getColor(1, backgroundColor);
        typedArray.recycle();

        progressPaint = new Paint();
        progressPaint.setColor(progressColor);
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.FILL);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);

        trackThickness = DeviceUtil.dpToPx(context, 2);
        thumbRadius = DeviceUtil.dpToPx(context, 6);
        chapterRadius = DeviceUtil.dpToPx(context, 3);


        // Nothing is drawn into this bitmap, so the thumb drawable has a 2 × thumbRadius size but
        // is transparent, and only the circle painted in onDraw shows.
        Bitmap bitmap = Bitmap.createBitmap(thumbRadius * 2, thumbRadius * 2, Bitmap.Config.ARGB_8888);
        setThumb(new BitmapDrawable(getResources(), bitmap));
    }

    private float getProgressPercentage() {
        // Fraction of max reached, e.g. progress 30 of max 120 gives 0.25. A max of 0 gives NaN or
        // infinity from the float division.
        return (float) getProgress() / (float) getMax();
    }

    @Override public void onDraw(Canvas canvas) {
        // The background track spans the full width and is centred vertically, trackThickness
        // tall.
        canvas.drawRect(0, getHeight() / 2 - trackThickness / 2, getWidth(), getHeight() / 2 + trackThickness / 2, backgroundPaint);
        // The progress bar ends at width × fraction over the full width, while the thumb and
        // markers use the width inset by thumbRadius on each side. Because of this, the bar end
        // and the thumb centre line up only at the midpoint.
        canvas.drawRect(0, getHeight() / 2 - trackThickness / 2, getWidth() * getProgressPercentage(), getHeight() / 2 + trackThickness / 2, progressPaint);
        if (chapterProgressPoints != null) {
            for (int pos : chapterProgressPoints) {
                // Markers below the current progress use the progress colour, and the rest use the
                // background colour. For example, with width 600, thumbRadius 18 and max 100, a
                // marker at 50 sits at x = 18 + 564 × 0.5 = 300.
                canvas.drawCircle(thumbRadius + (getWidth() - thumbRadius * 2) * ((float) pos / (float) getMax()), getHeight() / 2, chapterRadius,
                        pos < getProgress() ? progressPaint : backgroundPaint);
            }
        }
        // The thumb is drawn last, so it covers the bar and any marker beneath it.
        canvas.drawCircle(thumbRadius + (getWidth() - thumbRadius * 2) * getProgressPercentage(), getHeight() / 2,  thumbRadius, progressPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is fixed at three thumb diameters, which is 36 dp for the 6 dp radius.
        int desiredHeight = thumbRadius * 6;
        setMeasuredDimension(widthMeasureSpec, desiredHeight);
    }

    public void setChapterProgressPoints(int[] chapterProgressPoints) {
        // The array is stored as passed, not copied, so later changes to it show on the next
        // redraw.
        this.chapterProgressPoints = chapterProgressPoints;
        invalidate();
    }
}

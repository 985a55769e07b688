/*
 * Shows a progress bar with one pin per cardio session, each placed where that session's
 * cumulative duration ends as a share of the total, and pops pins in as progress passes them.
 * setSessions stores the sessions and durations and runs layoutPins at once if the view already
 * has a width, otherwise once after the next layout. layoutPins computes pin rectangles, caches
 * sport icons, sets the bar's max and progress, and marks pins already behind the current progress
 * as reached. animateProgress moves the bar to the sum of all session durations and starts a scale
 * animation for each pin it crosses. dispatchDraw paints reached pins at their scale over the
 * child views.
 */
package com.dradatro.android.results.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.ButterKnife;

import com.dradatro.android.common.R;
import com.dradatro.android.common.util.DradatroBaseFormatter;
import com.dradatro.android.results.contentProvider.workout.tables.CardioSession;

import java.util.HashMap;
import java.util.List;

public class ObbeVikView extends FrameLayout {

    @Bind(R.id.progress)
    ProgressBar progressBar;

    private List<CardioSession.Row> sessions;
    private int totalDurationMs;
    private int currentDurationMs;
    /**
     * Sum of all session durations as computed by layoutPins; it is the end point of
     * animateProgress and the value returned by getAchievedDurationMs.
     */
    private int achievedDurationMs;

    private SessionPin[] pins;
    /**
     * currentDurationMs / totalDurationMs, used as the start point of animateProgress.
     */
    private float progressFraction;
    @BindColor(R.color.green)
    int progressColor;

    @BindDimen(R.dimen.result_screen_session_pin_width)
    int pinWidth;

    @BindDimen(R.dimen.result_screen_session_pin_separator_width)
    int separatorWidth;

    private Bitmap pinBitmap;
    private Paint pinPaint;
    private Paint iconPaint;
    /**
     * Offsets that place the pinWidth-sized icon square centred within the pin bitmap.
     */
    private int pinOffsetX;
    private int pinOffsetY;
    /**
     * Decoded sport icons keyed by sport type, filled by layoutPins so dispatchDraw never decodes.
     */
    private HashMap<Integer, Bitmap> iconCache;
    private SessionPin currentPin;

    public ObbeVikView(Context context) {
        this(context, null);
    }

    public ObbeVikView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ObbeVikView(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);

        // The layout must be inflated before bind, because bind looks up R.id.progress inside it
        // and also fills progressColor, pinWidth and separatorWidth, which the lines below read.
        LayoutInflater.from(context).inflate(R.layout.view_cardio_progress_view, this, true);

        ButterKnife.bind(this);

        pinBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.result_workout_pin);
        pinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // SRC_ATOP tints only the opaque pixels of the pin bitmap with progressColor.
        pinPaint.setColorFilter(new PorterDuffColorFilter(progressColor, PorterDuff.Mode.SRC_ATOP));

        iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        iconPaint.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP));

        // Example: a 60 px wide bitmap and pinWidth 40 give 30 - 20 = 10, so the icon starts 10 px
        // inside the pin.
        pinOffsetX = pinBitmap.getWidth() / 2 - pinWidth / 2;
        pinOffsetY = pinBitmap.getHeight() / 2 - pinWidth / 2;

        iconCache = new HashMap<>();

        // At least 2 px, so the separator still spans 1 px on each side of a pin centre after
        // halving.
        separatorWidth = Math.max(separatorWidth, 2);
    }

    private void layoutPins() {
        // Reset so that a repeated call does not add onto the previous sum.
        achievedDurationMs = 0; // sum up to total duration

        // If totalDurationMs is zero, this float division gives infinity or NaN rather than
        // throwing.
        progressFraction = (float) currentDurationMs / totalDurationMs;

        // With no sessions, the fraction is stored but the pins, max and progress keep their
        // earlier state.
        if (sessions == null || sessions.size() == 0) {
            return;
        }

        this.pins = new SessionPin[sessions.size()];

        // Current progress as an x position in view pixels, including left padding. Pins whose
        // centre lies at or before it start out as reached.
        final float progressFractionPx = progressFraction * progressBar.getWidth() + getPaddingLeft();

        int count = 0;

        for (CardioSession.Row session : sessions) {
            achievedDurationMs += session.duration;

            // Example: total 60000, 20000 achieved, bar width 300, bitmap width 40, padding 16
            // gives (int)(100 - 20) + 16 = 96, which centres the pin on x 116, the session's end.
            int left = (int) ((achievedDurationMs / (float) totalDurationMs) * progressBar.getWidth() - pinBitmap.getWidth() / 2) + getPaddingLeft();
            // limit left to not draw outside the progressbar, but still not draw padding space
            left = Math.min(left, progressBar.getWidth() + getPaddingLeft() - pinBitmap.getWidth() / 2);

            // decode resources ahead of time here, will be used in dispatchDraw()
            if (!iconCache.containsKey(session.sportType)) {
                iconCache.put(session.sportType, BitmapFactory.decodeResource(getContext().getResources(), DradatroBaseFormatter.getSportIconResId(session.sportType, getContext())));
            }

            // The bounds are the icon square. Its centre x lines up with the pin bitmap centre, so
            // it also marks the session end.
            final Rect bounds = new Rect(left + pinOffsetX, pinOffsetY, left + pinWidth + pinOffsetX, pinOffsetY + pinWidth);
            pins[count] = new SessionPin(session.sportType, bounds, bounds.centerX() <= progressFractionPx);

            ++count;
        }

        // The max is in milliseconds so that setProgressbarProgressFraction can scale a fraction
        // by totalDurationMs.
        progressBar.setMax(totalDurationMs);
        setProgressbarProgressFraction(progressFraction);

        ViewCompat.postInvalidateOnAnimation(this);
    }

    public void animateProgress(Animator.AnimatorListener listener) {
        // If layoutPins has not run yet, achievedDurationMs is still 0.
        float targetFraction = (float) achievedDurationMs / totalDurationMs;
        ValueAnimator animator = ValueAnimator.ofFloat(progressFraction, targetFraction);
        // Four seconds per full bar: going from 0.25 to 0.75 takes 2000 ms, and a backwards move
        // is clamped to 0 ms.
        animator.setDuration(Math.max(0L, (long) ((targetFraction - progressFraction) * 4000)));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (float) animation.getAnimatedValue();
                setProgressbarProgressFraction(f);

                if (pins == null || pins.length <= 0) {
                    return;
                }

                // Animated position in the same pixel space as pin centres in layoutPins.
                int fraction = (int) (f * progressBar.getWidth() + getPaddingLeft());

                for (final SessionPin pin : pins) {
                    // A pin that is already reached is skipped, so its pop animation runs only
                    // once.
                    if (pin.reached || pin.bounds.centerX() > fraction) {
                        continue;
                    }

                    pin.reached = true;

                    // animate the scale and redraw to pop the pin in
                    ValueAnimator pinAnimator = ValueAnimator.ofFloat(0f, 1f);
                    pinAnimator.setDuration(300);
                    pinAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            pin.scale = (float) animation.getAnimatedValue();
                            ViewCompat.postInvalidateOnAnimation(ObbeVikView.this);
                        }
                    });
                    pinAnimator.start();
                }
            }
        });

        if (listener != null) {
            animator.addListener(listener);
        }

        animator.start();
    }

    public void setSessions(List<CardioSession.Row> sessions, int totalDurationMs, int currentDurationMs) {
        this.sessions = sessions;
        this.totalDurationMs = totalDurationMs;
        this.currentDurationMs = currentDurationMs;

        // A zero width means the view is not laid out yet, so progressBar.getWidth() would also be
        // 0 and every pin would land at the left edge.
        if (getWidth() != 0) {
            layoutPins();
        } else {
            addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    layoutPins();
                    // Removed after the first call so later layouts do not lay the pins out again.
                    removeOnLayoutChangeListener(this);
                }
            });
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children, including the progress bar, draw first so the pins appear on top of them.
        super.dispatchDraw(canvas);

        if (pins == null) {
            return;
        }

        for (int i = 0; i < pins.length; ++i) {
            currentPin = pins[i];
            if (!currentPin.reached || currentPin.scale <= 0) {
                continue;
            }

            canvas.save();
            // Scaling pivots on the icon's bottom centre, so each pin grows out of that point. The
            // separator below is drawn inside this scale as well.
            canvas.scale(currentPin.scale, currentPin.scale, currentPin.bounds.centerX(), currentPin.bounds.bottom);

            // bounds.left - pinOffsetX recovers the bitmap's left edge from layoutPins, with its
            // top at y 0.
            canvas.drawBitmap(pinBitmap, currentPin.bounds.left - pinOffsetX, 0, pinPaint);

            // The icon is drawn 8 px higher, and the bounds are shifted back afterwards because
            // the same Rect is compared against progress in animateProgress.
            currentPin.bounds.offset(0, -8);
            canvas.drawBitmap(iconCache.get(currentPin.iconResId), null, currentPin.bounds, iconPaint);
            currentPin.bounds.offset(0, 8);

            // Each pin except the last draws a separator at its centre, spanning the bar's height.
            if (i < pins.length - 1) {
                // draw a "split", the line showing 2 adjacent sessions with a break
                canvas.drawRect(currentPin.bounds.centerX() - separatorWidth / 2, progressBar.getTop(), currentPin.bounds.centerX() + separatorWidth / 2, progressBar.getBottom(), iconPaint);
            }

            canvas.restore();
        }
    }

    public int getAchievedDurationMs() {
        return achievedDurationMs;
    }

    /**
     * Truncates, for example 60000 * 0.5 = 30000, with the max set to totalDurationMs in
     * layoutPins.
     */
    public void setProgressbarProgressFraction(float progressFraction) {
        progressBar.setProgress((int) (totalDurationMs * progressFraction));
    }

    /**
     * iconResId holds the session's sport type and is used as the iconCache key.
     */
    private static class SessionPin {
        int iconResId;
        Rect bounds;
        float scale;
        boolean reached;

        public SessionPin(int iconResId, Rect bounds, boolean reached) {
            this.bounds = bounds;
            this.iconResId = iconResId;
            // Pins that are already reached start at full scale, so they show without any
            // animation.
            this.scale = reached ? 1f : 0f;
            this.reached = reached;
        }
    }
}

/*
 * Progress bar that marks each cardio session with a pin along the bar and can animate from the
 * current progress up to the sum of all sessions. setProgress stores sessions, total and progress,
 * then runs layoutPins at once or after the first layout, because pin positions need the bar's
 * width. layoutPins turns each session's cumulative duration into icon bounds, caches one icon
 * bitmap per sport type and marks pins behind the current progress as reached. dispatchDraw paints
 * reached pins over the children, and animateProgress grows the bar and pops in each pin it
 * passes.
 */
package com.dradatro.android.results.modules.trainingplanoverview.obbevik;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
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

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradatro.android.common.R;
import com.dradatro.android.common.ui.drawable.DrawableUtil;
import com.dradatro.android.common.util.DradatroBaseFormatter;
import com.dradatro.android.results.contentProvider.workout.tables.CardioSession;

import java.util.HashMap;
import java.util.List;

public class ObbeVikView extends FrameLayout
{
    @BindColor(R.color.green)
    int colorGreen;
    @BindDimen(R.dimen.activity_cardio_overall_map_icon_size)
    int iconSize;
    /**
     * Offsets that centre an iconSize square on the pin bitmap; computed once in the constructor.
     */
    private int iconOffsetX;
    private int iconOffsetY;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * progressValue / totalValue, recomputed on every layoutPins call and used as the start point
     * of animateProgress.
     */
    private float progressFraction;
    private long totalValue;
    private long progressValue;
    private long runningTotal;//to be up-to-date for the finisher-animation afterwards
    private List<CardioSession.Row> sessions;
    /**
     * One pin per session, in list order, built by layoutPins and read by dispatchDraw and
     * animateProgress.
     */
    private SessionPin[] pins;
    private Paint iconPaint;
    private Paint whitePaint;
    private Bitmap pinIcon;
    @BindDimen(R.dimen.activity_carido_session_toggle_divider)
    int dividerWidth;
    /**
     * Sport icon bitmaps keyed by sport type. They are filled lazily and kept for the view's
     * lifetime, so later layouts reuse them.
     */
    private HashMap<Integer, Bitmap> pinBitmaps;

    public ObbeVikView(Context context)
    {
        this(context, null);
    }

    public ObbeVikView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ObbeVikView(final Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.ui_cardio_progress_progress_view, this, true);
        // Binding must come before the lines below, because they read colorGreen and iconSize,
        // which stay 0 until bound.
        ButterKnife.bind(this);
        pinIcon = DrawableUtil.getBitmap(getContext(), R.drawable.activity_cardio_session_pin);
        iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // SRC_ATOP tints the pin's opaque pixels green and keeps the bitmap's own alpha shape.
        iconPaint.setColorFilter(new PorterDuffColorFilter(colorGreen, PorterDuff.Mode.SRC_ATOP));
        whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whitePaint.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP));
        // Example: a 40 px pin bitmap with iconSize 24 gives iconOffsetX = 20 - 12 = 8, which
        // centres the sport icon inside the pin.
        iconOffsetX = pinIcon.getWidth() / 2 - iconSize / 2;
        iconOffsetY = pinIcon.getHeight() / 2 - iconSize / 2;
        pinBitmaps = new HashMap<>();
        // Keeps the divider at least 2 px wide; dispatchDraw draws half of it, 1 px at minimum, on
        // each side of the pin centre.
        dividerWidth = Math.max(dividerWidth, 2);
    }

    private void layoutPins()
    {
        runningTotal = 0;
        progressFraction = (float) progressValue / totalValue;
        // With no sessions the method returns before the bar's max and progress are updated, and
        // any earlier pins stay in place.
        if(sessions == null || sessions.size() == 0) return;
        pins = new SessionPin[sessions.size()];
        // pinLimit is the filled edge of the bar in view coordinates. Example: width 400, fraction
        // 0.5 and padding 16 give 216, and any pin centred at or left of it starts as reached.
        float pinLimit = progressBar.getWidth() * progressFraction + getPaddingLeft();
        int minX;
        int i = 0;
        for(CardioSession.Row session : sessions)
        {
            runningTotal += session.duration;
            // Clamps the cumulative duration at Integer.MAX_VALUE; a sum that wrapped negative is
            // clamped as well.
            if(runningTotal > Integer.MAX_VALUE || runningTotal < 0) runningTotal = Integer.MAX_VALUE;
            // Puts the pin's centre at the session's end point. Example: durations 600 and 600 of
            // a total of 1800 on a 360 px bar give centres at 120 and 240.
            minX = (int) (runningTotal / (float) totalValue * progressBar.getWidth() - pinIcon.getWidth() / 2);

            // Shifts the position by the left padding and clamps it so the pin centre never passes
            // the bar's right end.
            minX = Math.min(minX + getPaddingLeft(), progressBar.getWidth() + getPaddingLeft() - pinIcon.getWidth() / 2);

            if(!pinBitmaps.containsKey(session.sportType))
            {
                pinBitmaps.put(session.sportType, DrawableUtil.getBitmap(getContext(), DradatroBaseFormatter.getSportTypeIconResId(session.sportType, getContext())));
            }
            // The bounds hold the sport icon's iconSize square inside the pin bitmap. The top is
            // iconOffsetY because pins are drawn from y 0.
            Rect bounds = new Rect(minX + iconOffsetX, iconOffsetY, minX + iconSize + iconOffsetX, iconOffsetY + iconSize);
            pins[i] = new SessionPin(session.sportType, bounds, bounds.centerX() <= pinLimit);
            i++;
        }
        // The bar uses the same units as the durations, so setProgressbarProgressFraction can
        // multiply totalValue by a fraction.
        progressBar.setMax((int) totalValue);
        setProgressbarProgressFraction(progressFraction);
        // Schedules a redraw on the next animation frame so dispatchDraw picks up the new pins.
        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    protected void dispatchDraw(Canvas canvas)
    {
        // Children, including the progress bar, are drawn first, so pins and dividers land on top
        // of them.
        super.dispatchDraw(canvas);
        if(pins == null) return;
        for(int i = 0; i < pins.length; i++)
        {
            currentPin = pins[i];
            // Skips pins that are not reached yet or whose pop-in scale is still 0.
            if(!currentPin.reached || currentPin.scale <= 0f) continue;
            canvas.save();
            // Scales about the bottom centre of the icon bounds, so a popping pin grows out of
            // that point.
            canvas.scale(currentPin.scale, currentPin.scale, currentPin.bounds.centerX(), currentPin.bounds.bottom);
            // Gets the pin bitmap's left edge back by removing iconOffsetX from the icon bounds.
            canvas.drawBitmap(pinIcon, currentPin.bounds.left - iconOffsetX, 0, iconPaint);
            // The sport icon is drawn 8 px above its bounds. The offset is undone straight after,
            // because the same Rect is used on every frame and by animateProgress.
            currentPin.bounds.offset(0, -8);
            canvas.drawBitmap(pinBitmaps.get(currentPin.sportType), null, currentPin.bounds, whitePaint);
            currentPin.bounds.offset(0, 8);
            // The last pin gets no divider. Every other pin gets a white bar across the progress
            // bar's height at its centre, scaled along with the pin.
            if(i < pins.length - 1)
            {
                canvas.drawRect(currentPin.bounds.centerX() - dividerWidth / 2, progressBar.getTop(), currentPin.bounds.centerX() + dividerWidth / 2, progressBar.getBottom(), whitePaint);
            }
            canvas.restore();
        }

    }

    public void setProgress(List<CardioSession.Row> sessions, long total, long progress)
    {
        // The list is kept by reference and read again on each layoutPins call.
        this.sessions = sessions;
        this.totalValue = total;
        this.progressValue = progress;

        // A width of 0 means the view has not been laid out yet. layoutPins then waits for the
        // first layout change, and the one-shot listener removes itself.
        if(getWidth() != 0)
        {
            layoutPins();
        } else
        {
            addOnLayoutChangeListener(new OnLayoutChangeListener()
            {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
                {
                    layoutPins();
                    removeOnLayoutChangeListener(this);
                }
            });
        }

    }

    public void setProgressbarProgressFraction(float fraction)
    {
        // Converts a fraction into bar units. Example: 0.25 of a total of 1800 gives progress 450.
        progressBar.setProgress((int) (totalValue * fraction));
    }

    private SessionPin currentPin;
    public final void animateProgress(Animator.AnimatorListener animatorListener)
    {
        // The target is the sum of all session durations from the last layoutPins, so before
        // layoutPins has run with sessions the target is 0.
        final float totalProgressFraction = runningTotal / (float) totalValue;
        ValueAnimator animator = ValueAnimator.ofFloat(progressFraction, totalProgressFraction);
        // Allows 4 s for a full bar, scaled by the distance: going from 0.5 to 0.8 takes 1200 ms,
        // and a backward move takes 0 ms.
        animator.setDuration(Math.max(0L, (long) ((totalProgressFraction - progressFraction) * 4000)));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                float animatedFraction = (float) animation.getAnimatedValue();
                setProgressbarProgressFraction(animatedFraction);
                // The bar still moves when there are no pins; only the pin checks are skipped.
                if(pins == null || pins.length <= 0) return;
                int progressX = (int) (progressBar.getWidth() * animatedFraction + getPaddingLeft());
                for(SessionPin pin : pins)
                {
                    // Each pin pops only once, because reached is set before its 300 ms animation
                    // starts and later frames skip it.
                    if(!pin.reached && pin.bounds.centerX() <= progressX)
                    {
                        pin.reached = true;
                        ValueAnimator pinAnimator = ValueAnimator.ofFloat(0, 1);
                        pinAnimator.setDuration(300);
                        pinAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
                        {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation)
                            {
                                // Each scale step redraws the whole view, so dispatchDraw shows
                                // the pin growing from 0 to 1.
                                pin.scale = (float) animation.getAnimatedValue();
                                ViewCompat.postInvalidateOnAnimation(ObbeVikView.this);
                            }
                        });
                        pinAnimator.start();
                    }
                }
            }
        });
        // The caller's listener follows only the bar animation. Pin pop-ins may still be running
        // when it ends.
        if(animatorListener != null) animator.addListener(animatorListener);
        animator.start();
    }

    /**
     * Drawing state for one session: icon bounds in view coordinates, current scale, sport type as
     * the key into pinBitmaps, and whether the bar has passed it.
     */
    static class SessionPin
    {
        Rect bounds;
        float scale;
        int sportType;
        boolean reached;

        public SessionPin(int iconId, Rect bounds, boolean inRange)
        {
            this.bounds = bounds;
            this.sportType = iconId;
            // Pins already behind the progress start fully shown. All others start hidden at scale
            // 0 until animateProgress reaches them.
            this.scale = inRange ? 1f : 0f;
            this.reached = inRange;
        }
    }
}

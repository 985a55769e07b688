/*
 * Shows a large number that grows and fades each second, and reports when the count reaches zero.
 * showCount sets the number, starts the animation and posts a tick message. The handler decrements
 * on that message and calls showCount again, so one call with n runs n ticks. At zero the view
 * hides itself and tells the listener.
 */
package com.dradatro.android.results.features.garrivik.ui;

import android.content.Context;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dradatro.android.zendesk.R;

import java.lang.ref.WeakReference;

public class CountDownView extends FrameLayout {
    /**
     * Its centre offsets the number's translation, and an empty RectF gives zero offset.
     */
    public final RectF centerBounds;
    public int count;
    public TextView countText;
    public final Handler handler;
    public OnCountDownStatusListener statusListener;
    public int textSize;

    public interface OnCountDownStatusListener {
        void onCountDownFinished();
    }

    /**
     * Holds the view weakly so queued ticks do not keep it alive, and a cleared reference turns
     * the message into a no-op.
     */
    public static class MainHandler extends Handler {
        public final WeakReference<CountDownView> viewRef;

        public MainHandler(CountDownView countDownView) {
            this.viewRef = new WeakReference<>(countDownView);
        }

        @Override
        public final void handleMessage(Message message) {
            CountDownView countDownView = this.viewRef.get();
            // Message 1 is the tick that showCount posts.
            if (message.what == 1 && countDownView != null) {
                countDownView.showCount(countDownView.count - 1);
            }
        }
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.handler = new MainHandler(this);
        this.centerBounds = new RectF();
        this.countText = new TextView(this.getContext());
        this.countText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 160.0f);
        this.countText.setTextColor(getResources().getColor(R.color.white));
        this.countText.setGravity(Gravity.CENTER);
        LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        p.gravity = Gravity.CENTER;
        this.countText.setLayoutParams(p);
        this.addView(this.countText, p);
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP. The view's square side is the 160sp text size
        // times 2.5, the peak scale the animation reaches.
        this.textSize = (int) (TypedValue.applyDimension(
                2, 160.0f,
                getResources().getDisplayMetrics()) * 2.5f);
    }

    public final void showCount(int count) {
        this.count = count;
        if (count == 0) {
            this.setVisibility(INVISIBLE);
            if (this.statusListener != null) {
                this.statusListener.onCountDownFinished();
            }
        } else {
            String countStr = String.format(getResources().getConfiguration().locale, "%d",
                    new Object[]{Integer.valueOf(count)});
            this.countText.setText(countStr);
            // Sizes from the last layout pass, used to pivot the scale about the text's centre.
            int measuredWidth = this.countText.getMeasuredWidth();
            int measuredHeight = this.countText.getMeasuredHeight();
            // Clears the scale and alpha left by the previous tick's animation before the new one
            // starts.
            this.countText.setScaleX(1.0f);
            this.countText.setScaleY(1.0f);
            this.countText.setTranslationX(this.centerBounds.centerX());
            this.countText.setTranslationY(this.centerBounds.centerY());
            this.countText.setPivotX((float) (measuredWidth / 2));
            this.countText.setPivotY((float) (measuredHeight / 2));
            this.countText.setAlpha(1.0f);
            // The animation lasts 800 ms, so it ends before the next tick at 1000 ms.
            this.countText.animate().scaleX(2.5f).scaleY(2.5f).alpha(0.0f).setDuration(800).start();
            // Next tick in one second
            this.handler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's specs and forces a textSize by textSize square.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(this.textSize, MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(this.textSize, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightSpec);
    }

    public void setCountDownStatusListener(OnCountDownStatusListener onCountDownStatusListener) {
        this.statusListener = onCountDownStatusListener;
    }
}

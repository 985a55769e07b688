/*
 * Horizontal wrap-around picker that shows one string from a list in a fixed center text, with
 * four recycled texts sliding beneath it as neighbours. Finger drags from the gesture detector and
 * frames that ScrollerHelper posts for flings and snaps all shift the four texts by the same
 * offset. moveText then wraps any text that leaves the view to the opposite end with the next or
 * previous list index, and updateAppearance scales and fades each text by its distance from the
 * center and tracks nearestText. When motion ends, snapToNearest animates nearestText under the
 * center, and after two idle seconds the side texts fade out and the lock callback fires.
 */
package com.dradatro.android.results.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.dradatro.android.results.lite.R;
import com.dradatro.android.util.DeviceUtil;
import com.dradatro.android.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class AwesomeNumberPicker extends FrameLayout {
    private List<TextView> scrollingTexts;
    private TextView firstText;
    private TextView secondText;
    private TextView thirdText;
    private TextView fourthText;
    private TextView valueText;
    // The scrolling text currently closest to the center
    private TextView nearestText;
    /**
     * True when the latest movement carried the texts left (a positive finger distance or scroller
     * delta); moveText uses it to choose which edge a text can wrap from.
     */
    public boolean scrollForward;
    /**
     * One-shot flag: the next switch to idle skips scheduling the hide and clears the flag.
     */
    public boolean suppressIdle;
    /**
     * Strings shown by the texts; every index field below points into it and wraps at its ends, so
     * it must be set before setValue or any wrap.
     */
    public List<String> values;
    /**
     * Index shown by secondText; displayedIndex1, 3 and 4 belong to firstText, thirdText and
     * fourthText.
     */
    private int firstIndex;
    private int displayedIndex1;
    private int displayedIndex3;
    private int displayedIndex4;
    private Handler idleHandler;
    /**
     * Set while the side texts are faded out; updateAppearance then leaves alpha alone so they
     * stay invisible.
     */
    private boolean hidden;
    /**
     * Translation X at which an item-wide text is centered, which is its left edge and not the
     * view's midpoint.
     */
    private float centerX;
    /**
     * Measured width of valueText, reused as the slot width for every text.
     */
    private int itemWidth;
    private CharSequence firstValue;
    private CharSequence lastValue;
    private float defaultTextScale;
    private float defaultTextAlpha;
    private float itemSpacing;
    /**
     * Distance from the center, half an item, within which texts grow and fade.
     */
    private int scaleRange;
    /**
     * 0 idle, 1 dragged by the finger, 2 snapping; a fling does not change it.
     */
    private int scrollState = 0;
    /**
     * Guards the one-time layout in onSizeChanged, so later size changes keep the first positions.
     */
    private boolean initialized;
    private final Interpolator accelerateInterpolator = new AccelerateInterpolator(1.5f);
    private final Interpolator decelerateInterpolator = new DecelerateInterpolator(0.9f);
    private OnValueChangedListener valueChangedListener;
    private OnOverflowListener overflowListener;
    private OnScrollStateChangedListener scrollStateListener;
    private PickerLockCallbacks lockCallbacks;
    private final GestureDetector gestureDetector;
    public final ScrollerHelper scrollerHelper;
    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            ScrollerHelper scrollerHelper = AwesomeNumberPicker.this.scrollerHelper;
            if (scrollerHelper.flinging || scrollerHelper.snapping) {
                scrollerHelper.skipFrame = true;
                if (!scrollerHelper.flingScroller.isFinished()) {
                    scrollerHelper.flinging = false;
                    scrollerHelper.flingScroller.forceFinished(true);
                }
                if (!scrollerHelper.snapScroller.isFinished()) {
                    scrollerHelper.snapping = false;
                    scrollerHelper.snapScroller.forceFinished(true);
                }
            }
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            ScrollerHelper scrollerHelper = AwesomeNumberPicker.this.scrollerHelper;
            scrollerHelper.flinging = true;
            scrollerHelper.skipFrame = false;
            // The bounds span the whole int range because values wrap around, so only friction
            // ends the fling.
            scrollerHelper.flingScroller.fling(0, 0, (int) velocityX, 0, -2147483648, Integer.MAX_VALUE, 0, 0);
            scrollerHelper.lastScrollX = 0;
            AwesomeNumberPicker.this.post(scrollerHelper);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent downEvent, MotionEvent currentEvent, float distanceX, float distanceY) {
            AwesomeNumberPicker.this.setScrollState(1);
            for (View textView : AwesomeNumberPicker.this.scrollingTexts) {
                textView.animate().cancel();
            }
            AwesomeNumberPicker.this.scrollForward = distanceX > 0.0f;
            AwesomeNumberPicker.this.firstText.setTranslationX(AwesomeNumberPicker.this.firstText.getTranslationX() - distanceX);
            AwesomeNumberPicker.this.secondText.setTranslationX(AwesomeNumberPicker.this.secondText.getTranslationX() - distanceX);
            AwesomeNumberPicker.this.thirdText.setTranslationX(AwesomeNumberPicker.this.thirdText.getTranslationX() - distanceX);
            AwesomeNumberPicker.this.fourthText.setTranslationX(AwesomeNumberPicker.this.fourthText.getTranslationX() - distanceX);
            // Wrapping runs before updateAppearance so a moved text is scaled at its new place and
            // can become nearestText.
            AwesomeNumberPicker.this.moveText(AwesomeNumberPicker.this.scrollForward, AwesomeNumberPicker.this.firstText, 1);
            AwesomeNumberPicker.this.moveText(AwesomeNumberPicker.this.scrollForward, AwesomeNumberPicker.this.secondText, 2);
            AwesomeNumberPicker.this.moveText(AwesomeNumberPicker.this.scrollForward, AwesomeNumberPicker.this.thirdText, 3);
            AwesomeNumberPicker.this.moveText(AwesomeNumberPicker.this.scrollForward, AwesomeNumberPicker.this.fourthText, 4);
            AwesomeNumberPicker.this.updateAppearance(AwesomeNumberPicker.this.firstText);
            AwesomeNumberPicker.this.updateAppearance(AwesomeNumberPicker.this.secondText);
            AwesomeNumberPicker.this.updateAppearance(AwesomeNumberPicker.this.thirdText);
            AwesomeNumberPicker.this.updateAppearance(AwesomeNumberPicker.this.fourthText);
            // The center value is replaced only when nearestText exists and its text differs, so
            // valueText changes once per item crossed rather than on every event.
            if (!(AwesomeNumberPicker.this.nearestText == null || (AwesomeNumberPicker.this.valueText.getText() != null && AwesomeNumberPicker.this.valueText.getText().equals(AwesomeNumberPicker.this.nearestText.getText())))) {
                AwesomeNumberPicker.this.updateValueText(AwesomeNumberPicker.this.nearestText.getText());
            }
            return true;
        }
    };

    /**
     * Runnable that drives one fling or snap by reposting itself each frame. flinging and snapping
     * say which scroller is live, lastScrollX holds that scroller's previous currX, and skipFrame
     * tells the next run to stop.
     */
    public class ScrollerHelper implements Runnable {
        private Scroller activeScroller;
        public int lastScrollX = 0;
        public boolean skipFrame = false;
        public boolean flinging = false;
        boolean snapping = false;
        public final Scroller flingScroller;
        final Scroller snapScroller;

        public ScrollerHelper(Context context) {
            this.flingScroller = new Scroller(context);
            this.snapScroller = new Scroller(context, new DecelerateInterpolator(2.5f));
        }

        @Override
        public void run() {
            // Fling wins if both flags are set; with neither flag set, a stale post does nothing.
            if (this.flinging) {
                this.activeScroller = this.flingScroller;
            } else if (this.snapping) {
                this.activeScroller = this.snapScroller;
            } else {
                return;
            }
            // Scroller.computeScrollOffset returns true on the frame that reaches the end, so the
            // run after it sees isFinished and lands here: a finished fling starts a snap, and a
            // finished snap returns a drag or snap state to idle.
            if (this.flinging && this.flingScroller.isFinished() && !this.skipFrame) {
                this.flinging = false;
                AwesomeNumberPicker.this.snapToNearest();
            } else if (this.snapping && this.snapScroller.isFinished() && !this.skipFrame) {
                this.snapping = false;
                if (AwesomeNumberPicker.this.scrollState == 1 || AwesomeNumberPicker.this.scrollState == 2) {
                    AwesomeNumberPicker.this.setScrollState(0);
                }
            } else if (this.skipFrame) {
                this.skipFrame = false;
                this.flinging = false;
                this.snapping = false;
            } else {
                boolean computeScrollOffset = this.activeScroller.computeScrollOffset();
                int currX = this.activeScroller.getCurrX();
                // delta is the negative of the scroller's progress, so subtracting it moves the
                // texts by that progress. For example, lastScrollX 0 and currX 30 give delta -30,
                // and the texts move 30 px right.
                int delta = this.lastScrollX - currX;
                if (delta != 0) {
                    AwesomeNumberPicker.this.scrollForward = ((float) delta) > 0.0f;
                    AwesomeNumberPicker.this.firstText.setTranslationX(AwesomeNumberPicker.this.firstText.getTranslationX() - ((float) delta));
                    AwesomeNumberPicker.this.secondText.setTranslationX(AwesomeNumberPicker.this.secondText.getTranslationX() - ((float) delta));
                    AwesomeNumberPicker.this.thirdText.setTranslationX(AwesomeNumberPicker.this.thirdText.getTranslationX() - ((float) delta));
                    AwesomeNumberPicker.this.fourthText.setTranslationX(AwesomeNumberPicker.this.fourthText.getTranslationX() - ((float) delta));
                    AwesomeNumberPicker.this.moveText(AwesomeNumberPicker.this.scrollForward, AwesomeNumberPicker.this.firstText, 1);
                    AwesomeNumberPicker.this.moveText(AwesomeNumberPicker.this.scrollForward, AwesomeNumberPicker.this.secondText, 2);
                    AwesomeNumberPicker.this.moveText(AwesomeNumberPicker.this.scrollForward, AwesomeNumberPicker.this.thirdText, 3);
                    AwesomeNumberPicker.this.moveText(AwesomeNumberPicker.this.scrollForward, AwesomeNumberPicker.this.fourthText, 4);
                    AwesomeNumberPicker.this.updateAppearance(AwesomeNumberPicker.this.firstText);
                    AwesomeNumberPicker.this.updateAppearance(AwesomeNumberPicker.this.secondText);
                    AwesomeNumberPicker.this.updateAppearance(AwesomeNumberPicker.this.thirdText);
                    AwesomeNumberPicker.this.updateAppearance(AwesomeNumberPicker.this.fourthText);
                    if (!(AwesomeNumberPicker.this.nearestText == null || (AwesomeNumberPicker.this.valueText.getText() != null && AwesomeNumberPicker.this.valueText.getText().equals(AwesomeNumberPicker.this.nearestText.getText())))) {
                        AwesomeNumberPicker.this.updateValueText(AwesomeNumberPicker.this.nearestText.getText());
                    }
                    // The base moves only when the texts moved, so a frame with zero delta keeps
                    // its reference.
                    this.lastScrollX = currX;
                }
                if (computeScrollOffset) {
                    AwesomeNumberPicker.this.post(this);
                }
            }
        }
    }

    public interface OnOverflowListener {
    }

    public interface PickerLockCallbacks {
        /**
         * Called by hideTexts each time the side texts start fading out.
         */
        void onLocked();
    }

    public interface OnScrollStateChangedListener {
    }

    public interface OnValueChangedListener {
    }

    public AwesomeNumberPicker(Context context) {
        this(context, null);
    }

    public AwesomeNumberPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout into this view and takes children 0 to 3 as the scrolling texts and
     * child 4 as valueText, so the layout must keep that order and those types. Text size comes
     * from the first styled attribute, else a default dimension, and is applied in pixels to all
     * five texts.
     */
    public AwesomeNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.defaultTextScale = 0.35f;
        this.defaultTextAlpha = 0.7f;
        this.initialized = false;
        this.gestureDetector = new GestureDetector(context, this.gestureListener);
        this.scrollerHelper = new ScrollerHelper(context);
        LayoutInflater.from(context).inflate(R.layout.awesomenumberpicker, this, true);
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.AwesomeNumberPicker, defStyleAttr, 0);
        float dimensionPixelSize = (float) styledAttributes.getDimensionPixelSize(0, context.getResources().getDimensionPixelSize(R.dimen.results_stats_numberpicker_text_default_size));
        styledAttributes.recycle();
        this.firstText = (TextView) getChildAt(0);
        this.secondText = (TextView) getChildAt(1);
        this.thirdText = (TextView) getChildAt(2);
        this.fourthText = (TextView) getChildAt(3);
        this.valueText = (TextView) getChildAt(4);
        this.scrollingTexts = new ArrayList<>();
        this.scrollingTexts.add(this.firstText);
        this.scrollingTexts.add(this.secondText);
        this.scrollingTexts.add(this.thirdText);
        this.scrollingTexts.add(this.fourthText);
        this.firstText.setTextSize(0, dimensionPixelSize);
        this.secondText.setTextSize(0, dimensionPixelSize);
        this.thirdText.setTextSize(0, dimensionPixelSize);
        this.fourthText.setTextSize(0, dimensionPixelSize);
        this.valueText.setTextSize(0, dimensionPixelSize);
        this.firstText.setAlpha(this.defaultTextAlpha);
        this.secondText.setAlpha(this.defaultTextAlpha);
        this.thirdText.setAlpha(this.defaultTextAlpha);
        this.fourthText.setAlpha(this.defaultTextAlpha);
        this.firstText.setScaleX(this.defaultTextScale);
        this.firstText.setScaleY(this.defaultTextScale);
        this.secondText.setScaleX(this.defaultTextScale);
        this.secondText.setScaleY(this.defaultTextScale);
        this.thirdText.setScaleX(this.defaultTextScale);
        this.thirdText.setScaleY(this.defaultTextScale);
        this.fourthText.setScaleX(this.defaultTextScale);
        this.fourthText.setScaleY(this.defaultTextScale);
        // Bound to the creating thread's looper; any message fades the side texts out over 200 ms.
        // setScrollState posts message 0 with a 2 s delay and removes it when a drag starts.
        this.idleHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                AwesomeNumberPicker.this.hideTexts(200);
            }
        };
    }

    /**
     * Acts only on a real change. Entering 1 reveals hidden texts and cancels the pending hide;
     * entering 0 schedules a hide 2 s later unless suppressIdle consumes it.
     */
    private void setScrollState(int scrollState) {
        if (scrollState != this.scrollState) {
            this.scrollState = scrollState;
            if (this.scrollState == 1) {
                if (this.hidden) {
                    showTexts(false);
                }
                this.idleHandler.removeMessages(0);
            } else if (this.scrollState == 0) {
                if (this.suppressIdle) {
                    this.suppressIdle = false;
                } else {
                    this.idleHandler.sendEmptyMessageDelayed(0, 2000);
                }
            }
        }
    }

    /**
     * Animates all texts by the gap between valueText and nearestText over 800 ms so nearestText
     * lands under the center. For example, valueText at 35 and nearestText at 47.6 give x = -12.6,
     * truncated to -12, leaving 0.6 px. With no gap it only returns to idle.
     */
    private void snapToNearest() {
        if (this.nearestText != null) {
            float x = this.valueText.getX() - this.nearestText.getX();
            if (Math.abs(x) > 0.0f) {
                ScrollerHelper scrollerHelper = this.scrollerHelper;
                int i = (int) x;
                scrollerHelper.snapping = true;
                scrollerHelper.skipFrame = false;
                scrollerHelper.snapScroller.startScroll(0, 0, i, 0, 800);
                scrollerHelper.lastScrollX = 0;
                post(scrollerHelper);
                // Assigned directly so setScrollState's side effects do not run here; the later
                // change from 2 to 0 schedules the hide.
                this.scrollState = 2;
            } else if (this.scrollState != 0) {
                setScrollState(0);
            }
        }
    }

    /**
     * Rewrites all four texts from their indexes; it must follow any index change.
     */
    private void updateTexts() {
        this.firstText.setText(String.valueOf(this.values.get(this.displayedIndex1)));
        this.secondText.setText(String.valueOf(this.values.get(this.firstIndex)));
        this.thirdText.setText(String.valueOf(this.values.get(this.displayedIndex3)));
        this.fourthText.setText(String.valueOf(this.values.get(this.displayedIndex4)));
    }

    // Moves a text that left the view on one side to the other side and shifts its value index
    private void moveText(boolean forward, TextView textView, int pos) {
        int i = 0;
        int size;
        // Moving right, a text whose left edge reaches the right edge becomes the leftmost. It is
        // placed one spacing left of the next text in ring order (first, second, third, fourth,
        // first) and takes that text's index minus one, wrapping to the last index.
        if (!forward && textView.getX() >= ((float) getWidth())) {
            // pos is 1-based, so list index pos is the following text, and pos 4 wraps to index 0.
            int neighbor = pos > this.scrollingTexts.size() - 1 ? 0 : pos;
            textView.setTranslationX(this.scrollingTexts.get(neighbor).getX() - this.itemSpacing);
            if (pos == 1) {
                i = this.firstIndex;
            } else if (pos == 2) {
                i = this.displayedIndex3;
            } else if (pos == 3) {
                i = this.displayedIndex4;
            } else if (pos == 4) {
                i = this.displayedIndex1;
            }
            // With 10 values and indexes 9, 0, 1, 2, a wrapping fourthText takes firstText's 9
            // minus 1 = 8, so the order becomes fourth, first, second, third showing 8, 9, 0, 1.
            size = i - 1;
            if (size < 0) {
                size = this.values.size() - 1;
            }
            if (pos == 1) {
                this.displayedIndex1 = size;
            } else if (pos == 2) {
                this.firstIndex = size;
            } else if (pos == 3) {
                this.displayedIndex3 = size;
            } else if (pos == 4) {
                this.displayedIndex4 = size;
            }
            updateTexts();
        } else if (forward && textView.getX() <= ((float) (-textView.getWidth()))) {
            // List index pos - 2 is the preceding text, and pos 1 wraps to fourthText.
            int neighbor = pos - 2 < 0 ? this.scrollingTexts.size() - 1 : pos - 2;
            textView.setTranslationX(this.scrollingTexts.get(neighbor).getX() + this.itemSpacing);
            if (pos == 1) {
                i = this.displayedIndex4;
            } else if (pos == 2) {
                i = this.displayedIndex1;
            } else if (pos == 3) {
                i = this.firstIndex;
            } else if (pos == 4) {
                i = this.displayedIndex3;
            }
            // With indexes 9, 0, 1, 2, a wrapping firstText takes fourthText's 2 + 1 = 3.
            size = i + 1;
            if (size > this.values.size() - 1) {
                size = 0;
            }
            if (pos == 1) {
                this.displayedIndex1 = size;
            } else if (pos == 2) {
                this.firstIndex = size;
            } else if (pos == 3) {
                this.displayedIndex3 = size;
            } else if (pos == 4) {
                this.displayedIndex4 = size;
            }
            updateTexts();
        }
    }

    // Scales and fades a text by its distance to the center
    private void updateAppearance(TextView view) {
        // The half widths cancel, so this is |centerX - x|: how far the text's left edge sits from
        // the centered position.
        float distance = Math.abs((this.centerX + ((float) (view.getWidth() / 2))) - (view.getX() + ((float) (view.getWidth() / 2))));
        // Without a nearestText, the huge sentinel lets any text win.
        float nearestDistance = this.nearestText != null
                ? Math.abs((this.centerX + ((float) (this.nearestText.getWidth() / 2))) - (this.nearestText.getX() + ((float) (this.nearestText.getWidth() / 2))))
                : 2.14748365E9f;
        // Only a strictly closer text replaces nearestText, so on a tie the current one stays.
        if (distance < nearestDistance) {
            if (this.nearestText != view) {
                this.nearestText = view;
            }
        }
        float scaleInterpolation;
        if (distance < ((float) this.scaleRange)) {
            // t = 1 - distance / scaleRange runs from 0 at the edge of the range to 1 at the
            // center. With scale 0.35, alpha 0.7 and distance half the range, t = 0.5; accelerate
            // gives 0.125, so scale ≈ 0.43, and decelerate gives ≈ 0.71, so alpha ≈ 0.2. At the
            // center the text is full size and invisible, leaving valueText to show the value.
            scaleInterpolation = this.accelerateInterpolator.getInterpolation(1.0f - (distance / ((float) this.scaleRange)));
            float alphaInterpolation = this.decelerateInterpolator.getInterpolation(1.0f - (distance / ((float) this.scaleRange)));
            float scale = this.defaultTextScale + ((1.0f - this.defaultTextScale) * scaleInterpolation);
            view.setScaleX(scale);
            view.setScaleY(scale);
            if (!this.hidden) {
                view.setAlpha(this.defaultTextAlpha - (this.defaultTextAlpha * alphaInterpolation));
                return;
            }
            return;
        }
        // Outside the range, texts rest at the default scale and alpha.
        view.setScaleX(this.defaultTextScale);
        view.setScaleY(this.defaultTextScale);
        if (!this.hidden) {
            view.setAlpha(this.defaultTextAlpha);
        }
    }

    /**
     * Replaces the centered text; getValue reads its result back from valueText.
     */
    private void updateValueText(CharSequence charSequence) {
        CharSequence text = this.valueText.getText();
        if (!(this.overflowListener == null || (text.equals(this.lastValue) && charSequence.equals(this.firstValue)) || !text.equals(this.firstValue))) {
            charSequence.equals(this.lastValue);
        }
        this.valueText.setText(charSequence);
    }

    /**
     * Fixed strength for both fading edges, which onSizeChanged may enable.
     */
    @Override
    protected float getLeftFadingEdgeStrength() {
        return 0.8f;
    }

    @Override
    protected float getRightFadingEdgeStrength() {
        return 0.8f;
    }

    /**
     * Children are measured with the given width and an unspecified height. The width holds one
     * full item plus two at default scale, for example itemWidth 100 and scale 0.35 give 170 px.
     * The height is valueText's, or the exact height when that is larger.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        CharSequence text = this.valueText.getText();
        for (int i = 0; i < getChildCount(); i++) {
            measureChild(getChildAt(i), widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, 0));
        }
        this.itemWidth = this.valueText.getMeasuredWidth();
        setMeasuredDimension((int) (((float) this.itemWidth) * ((this.defaultTextScale * 2.0f) + 1.0f)), Math.max(this.valueText.getMeasuredHeight(), MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec) : 0));
        this.valueText.setText(text);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Layout runs only on the first size change. With w = 170, itemWidth 100 and scale 0.35:
        // centerX = 85 - 50 = 35, and itemSpacing = 100 * 0.675 = 67.5, which is half a full item
        // plus half a scaled one. The texts then sit at -32.5, 35, 102.5 and 170, the last just
        // past the right edge.
        if (!this.initialized) {
            this.initialized = true;
            this.centerX = (float) ((w / 2) - (this.itemWidth / 2));
            this.itemSpacing = ((float) this.itemWidth) * ((this.defaultTextScale + 1.0f) / 2.0f);
            this.scaleRange = this.itemWidth / 2;
            // Fading edges a quarter item long are enabled unless the device model string matches
            // one fixed name and the device is a tablet.
            if (!StringUtil.toLowerCase(Build.MODEL).contains("nexus 7") || !DeviceUtil.isTablet(getContext())) {
                setHorizontalFadingEdgeEnabled(true);
                setFadingEdgeLength(this.itemWidth / 4);
            }
            this.firstText.setTranslationX(this.centerX - this.itemSpacing);
            this.secondText.setTranslationX(this.centerX);
            this.thirdText.setTranslationX(this.centerX + this.itemSpacing);
            this.fourthText.setTranslationX(this.centerX + (2.0f * this.itemSpacing));
            this.valueText.setTranslationX(this.centerX);
            updateAppearance(this.firstText);
            updateAppearance(this.secondText);
            updateAppearance(this.thirdText);
            updateAppearance(this.fourthText);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.gestureDetector.onTouchEvent(event)) {
            return true;
        }
        // A release without a fling snaps to the nearest text, unless a scroller is already
        // running.
        if (event.getAction() == MotionEvent.ACTION_UP && !this.scrollerHelper.flinging && !this.scrollerHelper.snapping) {
            snapToNearest();
        }
        return super.onTouchEvent(event);
    }

    /**
     * Applies the new resting alpha to all four texts at once; updateAppearance uses it on the
     * next move.
     */
    public void setDefaultTextAlpha(float defaultTextAlpha) {
        this.defaultTextAlpha = defaultTextAlpha;
        this.firstText.setAlpha(this.defaultTextAlpha);
        this.secondText.setAlpha(this.defaultTextAlpha);
        this.thirdText.setAlpha(this.defaultTextAlpha);
        this.fourthText.setAlpha(this.defaultTextAlpha);
    }

    /**
     * Applied at once and in later measures, but itemSpacing, computed once in onSizeChanged,
     * picks it up only if set before the first layout.
     */
    public void setDefaultTextScale(float defaultTextScale) {
        this.defaultTextScale = defaultTextScale;
        this.firstText.setScaleX(this.defaultTextScale);
        this.firstText.setScaleY(this.defaultTextScale);
        this.secondText.setScaleX(this.defaultTextScale);
        this.secondText.setScaleY(this.defaultTextScale);
        this.thirdText.setScaleX(this.defaultTextScale);
        this.thirdText.setScaleY(this.defaultTextScale);
        this.fourthText.setScaleX(this.defaultTextScale);
        this.fourthText.setScaleY(this.defaultTextScale);
    }

    public void setLockCallbacks(PickerLockCallbacks lockCallbacks) {
        this.lockCallbacks = lockCallbacks;
    }

    public void setOnOverflowListener(OnOverflowListener onOverflowListener) {
        this.overflowListener = onOverflowListener;
    }

    public void setOnScrollStateChangedListener(OnScrollStateChangedListener onScrollStateChangedListener) {
        this.scrollStateListener = onScrollStateChangedListener;
    }

    public void setOnValueChangedListener(OnValueChangedListener onValueChangedListener) {
        this.valueChangedListener = onValueChangedListener;
    }

    /**
     * Takes an index into values, not the shown number. secondText gets it and the other texts get
     * the previous index and the next two, wrapping; for example, 10 values and setValue(0) give
     * 9, 0, 1, 2. newValue must lie in 0 to size - 1.
     */
    public void setValue(int newValue) {
        this.displayedIndex1 = newValue == 0 ? this.values.size() - 1 : newValue - 1;
        this.firstIndex = newValue;
        this.displayedIndex3 = (newValue + 1) % this.values.size();
        this.displayedIndex4 = (newValue + 2) % this.values.size();
        updateTexts();
        updateValueText(String.valueOf(this.values.get(this.firstIndex)));
    }

    /**
     * An empty list fails at get(0). firstValue and lastValue record the two ends, and the picker
     * starts at index 0.
     */
    public void setValues(List<String> values) {
        this.values = values;
        this.firstValue = values.get(0);
        this.lastValue = values.get(values.size() - 1);
        setValue(0);
    }

    /**
     * Only acts while hidden. It fades the side texts back in over 200 ms but keeps nearestText at
     * 0 alpha because valueText covers it. With forAutomatedScroll it also schedules the 2 s hide
     * itself.
     */
    public final void showTexts(boolean forAutomatedScroll) {
        if (this.hidden) {
            this.hidden = false;
            for (View view : this.scrollingTexts) {
                ViewPropertyAnimator animate = view.animate();
                float alpha;
                if (view == this.nearestText) {
                    alpha = 0.0f;
                } else {
                    alpha = this.defaultTextAlpha;
                }
                animate.alpha(alpha).setDuration(200).start();
            }
            if (forAutomatedScroll) {
                this.idleHandler.sendEmptyMessageDelayed(0, 2000);
            }
        }
    }

    /**
     * Parses the shown text as an int, returning 0 when the text is empty; non-integer text throws
     * NumberFormatException. The result equals the index given to setValue only when each string
     * is its own index.
     */
    public final int getValue() {
        if (this.valueText.getText() == null || this.valueText.getText().length() == 0) {
            return 0;
        }
        return Integer.valueOf(this.valueText.getText().toString()).intValue();
    }

    /**
     * Fades the four texts to 0 over duration ms and reports the lock, once per hidden period.
     */
    public final void hideTexts(long duration) {
        if (!this.hidden) {
            this.hidden = true;
            for (View view : this.scrollingTexts) {
                view.animate().alpha(0.0f).setDuration(duration).start();
            }
            if (this.lockCallbacks != null) {
                this.lockCallbacks.onLocked();
            }
        }
    }
}

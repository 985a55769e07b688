/*
 * Full-screen onboarding layer placed on an activity's decor view: a pager with a next/done button
 * and page indicator, over a PunchOutView that highlights the current page's target view. create
 * assigns the callbacks, runs setup and attaches the view, in that order. Each page change
 * animates the pager height and, when that ends, picks the highlight through showItem, which may
 * let the listener postpone it until highlightPendingItem. The button on the last page, or a touch
 * on a dismissible target there, starts hide, which fades out, removes the view and notifies the
 * callbacks and then the listener.
 */
package com.dradatro.android.common.ui.view.onboarding.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dradatro.android.common.R;
import com.dradatro.android.common.ui.DynamicHeightViewPager;
import com.dradatro.android.common.ui.HorizontalPagerIndicator;
import com.dradatro.android.common.ui.view.onboarding.OnboardingAdapter;
import com.dradatro.android.common.ui.view.onboarding.OnboardingManager;
import com.dradatro.android.common.ui.view.onboarding.data.OnboardingViewItem;
import com.dradatro.android.common.ui.view.onboarding.shape.OnboardingCircleShape;
import com.dradatro.android.common.ui.view.onboarding.shape.OnboardingNoShape;
import com.dradatro.android.common.ui.view.onboarding.shape.OnboardingRectangleShape;
import com.dradatro.android.common.ui.view.onboarding.shape.OnboardingShape;
import com.dradatro.android.common.ui.view.onboarding.target.OnboardingTarget;
import com.dradatro.android.common.ui.view.onboarding.target.OnboardingViewTarget;

import java.util.List;

public class OnboardingView extends LinearLayout implements ViewPager.OnPageChangeListener, OnClickListener, PunchOutView.OnClickThroughListener {

    private Callbacks callbacks;
    private OnboardingViewListener listener;
    private FragmentManager fragmentManager;
    private List<OnboardingViewItem> items;
    private OnboardingAdapter adapter;
    private final View contentView;
    private DynamicHeightViewPager viewPager;
    private Button nextButton;
    private HorizontalPagerIndicator indicator;
    private PunchOutView punchOutView;
    /**
     * Set only on API 21 and newer, where it becomes the content's bottom padding.
     */
    private int navigationBarHeight;
    /**
     * Pager height at the end of the last completed height animation; 0 until the first page
     * change.
     */
    private int previousHeight;
    private float cornerRadius;
    private final int offset = 3;

    /**
     * Set when the listener postponed a highlight; highlightPendingItem consumes it together with
     * pendingIndex.
     */
    private boolean pendingHighlight;
    private int pendingIndex;



    public OnboardingView(Context context) {
        this(context, null);
    }

    public OnboardingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OnboardingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // With attachToRoot true the inflater returns this view, so contentView and this are the
        // same view.
        contentView = LayoutInflater.from(context).inflate(R.layout.view_onboarding, this, true);

        viewPager = (DynamicHeightViewPager) contentView.findViewById(R.id.view_onboarding_viewpager);
        indicator = (HorizontalPagerIndicator) findViewById(R.id.view_onboarding_indicator);
        punchOutView = (PunchOutView) findViewById(R.id.view_onboarding_punch_out_view);
        nextButton = (Button) findViewById(R.id.view_onboarding_button);
        nextButton.setOnClickListener(this);
        viewPager.addOnPageChangeListener(this);

        if (Build.VERSION.SDK_INT >= 21) {
            // The context must be an Activity here; create passes one.
            navigationBarHeight = getNavigationBarHeight((Activity) getContext());
            contentView.setPadding(0, 0, 0, navigationBarHeight);
        }

        // On API 18 and older this layer is drawn in software; the overlay shapes draw through
        // clipPath.
        if (Build.VERSION.SDK_INT <= 18) {
            // disable hardware acceleration
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
        // 3 dp in pixels, e.g. 6 px at density 2; passed to rectangle highlights.
        cornerRadius = context.getResources().getDisplayMetrics().density * 3;
    }

    public void setup(FragmentManager fm, List<OnboardingViewItem> items, boolean blackOverlay) {
        fragmentManager = fm;
        this.items = items;

        // fail fast on empty list or no fragment manager
        if (fm == null || items.size() == 0) {
            // Returns before any pager, indicator or overlay setup, leaving adapter null and no
            // page marked seen.
            return;
        }

        // setup view pager
        adapter = new OnboardingAdapter(fragmentManager, items);
        viewPager.setAdapter(adapter);
        // Keeps up to items.size() pages alive on each side of the current one, so no page is
        // destroyed while paging.
        viewPager.setOffscreenPageLimit(items.size());


        indicator.setViewPager(viewPager);
        // The indicator shows only when there is more than one page.
        indicator.setVisibility(adapter.getCount() > 1 ? VISIBLE : GONE);
        viewPager.addOnPageChangeListener(indicator);

        // Deferred until the view is attached and the current call finishes; the page listener
        // does not report the initial page, so the first highlight starts here.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                viewPager.requestLayout();
                showItem(0);
            }
        });

        // setup punch out view (0 = dark overlay, 1 = light overlay)
        punchOutView.setOverlayColorMode(blackOverlay ? 0 : 1);
        punchOutView.setOnClickThroughListener(this);

        updateButtonText();
        // The first page is marked seen right away; later pages are marked in onPageSelected.
        setOnboardingItemSeen(0);
    }

    /**
     * Adds this view on top of the window's decor view and fades it in over 300 ms.
     */
    public void attachToActivity(Activity activity) {
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this);
        fadeIn();
    }

    /**
     * Listener and callbacks are set before setup so the posted first showItem can consult the
     * listener.
     */
    public static OnboardingView create(Activity activity, FragmentManager fm, List<OnboardingViewItem> items, boolean blackOverlay, Callbacks callbacks, OnboardingViewListener listener) {
        OnboardingView onboardingView = new OnboardingView(activity);
        onboardingView.callbacks = callbacks;
        onboardingView.listener = listener;
        onboardingView.setup(fm, items, blackOverlay);
        onboardingView.attachToActivity(activity);
        return onboardingView;
    }

    @Override
    public void onClick(View v) {
        // With three pages, positions 0 and 1 advance and position 2 hides; without an adapter
        // every click hides.
        if (adapter != null && viewPager.getCurrentItem() < adapter.getCount() - 1) {
            // increase the position by one
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        } else {
            // close view
            hide();
        }
    }

    /**
     * Fades alpha from 1 to 0 over 300 ms, then removes the view and calls onDismissed before
     * onFinished; each call starts its own fade and its own notifications.
     */
    public void hide() {
        ObjectAnimator scaleAnimation = ObjectAnimator.ofFloat(this, "alpha", 1.0f, 0.0f);

        scaleAnimation.setDuration(300);
        scaleAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeFromParent();
                if (callbacks != null) {
                    callbacks.onDismissed();
                }

                if (listener != null) {
                    listener.onFinished();
                }
            }
        });
        scaleAnimation.start();
    }

    /**
     * highlight the pending item if one is scheduled
     */
    public void highlightPendingItem() {
        // The flag is cleared first, so each postponed highlight is applied at most once.
        if (pendingHighlight) {
            pendingHighlight = false;
            setHighlightItem(items.get(pendingIndex));
        }
    }

    /**
     * PunchOutView calls this for touches on a dismissible target; before the last page such a
     * touch does nothing here.
     */
    @Override
    public void onClickThrough() {
        // hide if the last item is shown
        if (viewPager.getCurrentItem() == items.size() - 1) {
            hide();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(final int position) {
        // on the first page change start from the height of the previous page
        if (previousHeight == 0) {
            previousHeight = viewPager.getChildHeight(position - 1);
        }

        final int newHeight = viewPager.getChildHeight(position);

        // previousHeight changes only when an animation ends, so a page change during a running
        // animation starts from the last completed height.
        ValueAnimator heightAnimator = ValueAnimator.ofInt(previousHeight, newHeight);
        heightAnimator.setDuration(300).addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                viewPager.setAnimatedHeight((Integer) animator.getAnimatedValue());
            }
        });

        heightAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                previousHeight = viewPager.getChildHeight(position);

                // The highlight appears only after the pager has reached its new height.
                showItem(position);
            }
        });
        heightAnimator.start();

        // Button text and the seen mark update immediately, without waiting for the animation.
        updateButtonText();
        setOnboardingItemSeen(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void updateButtonText() {
        // Needs a non-null adapter; shows next on every page but the last and done on the last.
        nextButton.setText(viewPager.getCurrentItem() < adapter.getCount() - 1 ? R.string.next : R.string.done);
    }

    /**
     * show target
     * @param position page position
     */
    private void showItem(final int position) {
        // Pages without an item or target view clear the highlight at once, leaving the full
        // overlay without animation.
        if (items.get(position) != null && items.get(position).getView() != null) {
            // A true answer shrinks any current highlight into a plain full overlay and parks this
            // position for highlightPendingItem.
            if (listener != null && listener.shouldShowItem(items.get(position).getItemId(), punchOutView.getMeasuredHeight())) {
                punchOutView.setTargetAnimated(null, new OnboardingNoShape(), false);

                pendingHighlight = true;
                pendingIndex = position;
            } else {
                setHighlightItem(items.get(position));
            }
        } else {
            punchOutView.clearTarget();
        }
    }

    /**
     * mark item as seen
     * @param position page position
     */
    private void setOnboardingItemSeen(int position) {
        // Needs a non-null item at this position, unlike showItem.
        OnboardingManager.getInstance().markSeen(getContext(), items.get(position).getItemId());
    }

    /**
     * set highlight target
     * @param item item to highlight
     */
    private void setHighlightItem(OnboardingViewItem item) {
        View targetView = item.getView();

        OnboardingTarget target = null;
        OnboardingShape shape = new OnboardingNoShape();

        if (targetView != null) {
            target = new OnboardingViewTarget(targetView);

            // Mode 0 gives a rounded rectangle and mode 1 a circle; any other mode keeps
            // OnboardingNoShape with a target, which PunchOutView draws as no overlay.
            switch (item.getMode()) {
                case 0:
                    shape = new OnboardingRectangleShape(target.getBounds(), cornerRadius, item.isSkippable());
                    break;
                case 1:
                    shape = new OnboardingCircleShape(target);
                    break;
            }
        }

        // Touches on the target come back through onClickThrough only for dismissible items.
        punchOutView.setTargetAnimated(target, shape, item.isDismissible());
    }


    /**
     * fade in this view
     */
    private void fadeIn() {
        ObjectAnimator scaleAnimation = ObjectAnimator.ofFloat(this, "alpha", 0, 1);
        scaleAnimation.setDuration(300);
        scaleAnimation.start();
    }

    /**
     * calculate navigation bar height
     * @param activity activity
     * @return navigation bar height
     */
    private static int getNavigationBarHeight(Activity activity) {
        // Below API 17 this stays 0.
        int navigationBarHeight = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics metrics = new DisplayMetrics();

            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int usableHeight = metrics.heightPixels;
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            int realHeight = metrics.heightPixels;
            // Real display height minus usable height, e.g. 1920 - 1794 = 126 px; a bar that takes
            // no height leaves 0.
            if (realHeight > usableHeight) {
                navigationBarHeight = realHeight - usableHeight;
            }
        }

        return navigationBarHeight;
    }

    /**
     * utility method, remove onboarding view from parent
     */
    private void removeFromParent() {
        // The instanceof test also rejects a null parent, so removing an already removed view does
        // nothing.
        if (getParent() != null && getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /**
     * callback interface for an additional execution after hiding the onboarding view
     */
    public interface Callbacks {
        /**
         * Called after the view is removed and before OnboardingViewListener.onFinished.
         */
        void onDismissed();
    }

    /**
     * simple listener interface to decide how an onboarding item is displayed
     */
    public interface OnboardingViewListener {
        /**
         * called before an item is shown; returning true postpones the highlight until
         * highlightPendingItem is called
         * @param itemId id of the item
         * @param containerHeight measured height of the overlay
         * @return true to postpone the highlight
         */
        boolean shouldShowItem(int itemId, int containerHeight);

        /**
         * called when the onboarding process is finished
         */
        void onFinished();
    }

}

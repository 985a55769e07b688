/*
 * Shows a full-window onboarding overlay: show() builds the view, adds it to the activity's decor
 * view and fades it in. The overlay holds a pager of description pages, a page indicator, a next
 * button and a PunchOutView that highlights each item's target view. Page changes drive the flow:
 * onPageSelected animates the pager height to the new page, then selectItem lets listeners take
 * over or moves the punch-out highlight, and the item is marked seen. Removal, either faded or
 * immediate, leads to onDetachedFromWindow, which notifies the callbacks and listeners and drops
 * the adapter.
 */
package com.dradatro.android.onboarding.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.dradatro.android.onboarding.OnboardingAdapter;
import com.dradatro.android.onboarding.OnboardingManager;
import com.dradatro.android.onboarding.R;
import com.dradatro.android.onboarding.data.OnboardingViewItem;
import com.dradatro.android.onboarding.shape.OnboardingCircleShape;
import com.dradatro.android.onboarding.shape.OnboardingNoShape;
import com.dradatro.android.onboarding.shape.OnboardingRectangleShape;
import com.dradatro.android.onboarding.shape.OnboardingShape;
import com.dradatro.android.onboarding.target.OnboardingViewTarget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Onboarding overlay that shows a description for a set of views, one page per view.
 */
public class OnboardingView extends LinearLayout implements View.OnClickListener, ViewPager.OnPageChangeListener, PunchOutView.OnClickThroughListener {

    //viewpager
    public static final int DEFAULT_INDEX = 0;
    /**
     * Null unless show() had both a fragment manager and at least one item; nextPage then treats
     * the overlay as having no further pages.
     */
    public OnboardingAdapter adapter;
    public DynamicHeightViewPager viewPager;
    //pager-indicator
    public HorizontalPagerIndicator pagerIndicator;
    //punch out view
    public PunchOutView punchOutView;
    /**
     * Index of the item last handled by selectItem; onClickThrough compares it with the last
     * index.
     */
    public int currentPosition;
    //next button
    public Button nextButton;

    //callbacks
    public Callbacks callbacks;

    /**
     * Copy of the items passed to show(); the adapter is built from this same list.
     */
    public List<OnboardingViewItem> items;

    /**
     * Asked in order before each highlight and told when the overlay is detached.
     */
    public ArrayList<OnboardingViewListener> listeners;
    public FragmentManager fragmentManager;
    public float cornerRadius;
    /**
     * Starting height for the next pager height animation; 0 before the first page change.
     */
    public int pageHeight;

    public interface Callbacks {
        void onOnboardingClosed();
    }

    public interface OnboardingViewListener {
        boolean onPreOnboarding(int hashCode, int pagerHeight);

        void onOnboardingClosed();
    }

    public OnboardingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OnboardingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_onboarding, this, true);
        this.viewPager = (DynamicHeightViewPager) rootView.findViewById(R.id.view_onboarding_viewpager);
        this.pagerIndicator = (HorizontalPagerIndicator) this.findViewById(R.id.view_onboarding_indicator);
        this.punchOutView = (PunchOutView) this.findViewById(R.id.view_onboarding_punch_out_view);
        this.nextButton = (Button) this.findViewById(R.id.view_onboarding_button);
        this.nextButton.setOnClickListener(this);
        this.viewPager.addOnPageChangeListener(this);
        // The context must be an Activity, or this cast throws ClassCastException; show() always
        // passes one.
        Activity host = (Activity) getContext();
        DisplayMetrics dm = new DisplayMetrics();
        host.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int heightWithoutNavigationHeight = dm.heightPixels;
        host.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        int heightWithNavigationHeight = dm.heightPixels;
        // The real display height minus the usable height is the space the navigation bar takes.
        // For example, 2340 − 2214 = 126 px becomes bottom padding so the content sits above the
        // bar; if the two heights match, no padding is added.
        int bottomPadding = heightWithNavigationHeight > heightWithoutNavigationHeight ? heightWithNavigationHeight - heightWithoutNavigationHeight : 0;
        rootView.setPadding(0, 0, 0, bottomPadding);
        setLayerType(LAYER_TYPE_HARDWARE, null);
        this.listeners = new ArrayList<>();
        // 3 dp in pixels, e.g. 9 px at density 3, used as the corner radius of rectangle
        // highlights.
        this.cornerRadius = context.getResources().getDisplayMetrics().density * 3;
    }

    /**
     * Without a fragment manager or with no items, the pager, indicator and punch-out stay
     * unconfigured, but the view is still added and faded in.
     */
    public static OnboardingView show(Activity activity, FragmentManager fragmentManager, Collection<OnboardingViewItem> items, boolean darkOverlay, Callbacks callbacks, List<OnboardingViewListener> listeners, @ColorRes int afterPunchOutNextButtonColor) {
        final OnboardingView onboardingView = new OnboardingView(activity, null);
        onboardingView.callbacks = callbacks;
        if (listeners != null) {
            onboardingView.listeners.addAll(listeners);
        }
        onboardingView.fragmentManager = fragmentManager;
        onboardingView.items = new ArrayList<OnboardingViewItem>(items);
        if (fragmentManager != null && items.size() != 0) {
            onboardingView.adapter = new OnboardingAdapter(onboardingView.fragmentManager, onboardingView.items);
            //set the adapter on the view pager and inform indicator about it
            onboardingView.viewPager.setAdapter(onboardingView.adapter);
            // A limit equal to the page count keeps every page alive while the user moves through
            // them.
            onboardingView.viewPager.setOffscreenPageLimit(items.size());
            onboardingView.pagerIndicator.setViewPager(onboardingView.viewPager);
            onboardingView.pagerIndicator.setVisibility(onboardingView.adapter.getCount() > 1 ? View.VISIBLE : View.GONE);
            onboardingView.viewPager.addOnPageChangeListener(onboardingView.pagerIndicator);
            // Deferred to the message queue so the first highlight is chosen after the view has
            // been added below; requestLayout first asks the pager to measure again.
            onboardingView.viewPager.post(new Runnable() {
                @Override
                public void run() {
                    onboardingView.viewPager.requestLayout();
                    selectItem(onboardingView, DEFAULT_INDEX);
                }
            });
            // 0 = dark overlay colors, 1 = light overlay colors
            onboardingView.punchOutView.setOverlayColorMode(darkOverlay ? 0 : 1);
            onboardingView.punchOutView.setOnClickThroughListener(onboardingView);

            // 0 means no color resource was given, so the button keeps its layout color.
            if (afterPunchOutNextButtonColor != 0) {
                onboardingView.nextButton.setTextColor(ContextCompat.getColor(onboardingView.getContext(), afterPunchOutNextButtonColor));
            }

            onboardingView.updateNextButtonText();
            // The first page is marked here; later pages are marked in onPageSelected.
            onboardingView.setOnboardingItemSeen(0);
        }

        ((ViewGroup) activity.getWindow().getDecorView()).addView(onboardingView);
        ((ViewGroup) activity.getWindow().getDecorView()).bringChildToFront(onboardingView);
        // Fades in from fully transparent over 300 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(onboardingView, "alpha", 0, 1);
        animator.setDuration(300);
        animator.start();

        return onboardingView;
    }

    /**
     * Static so posted work and animator callbacks pass the view explicitly. The index must be
     * valid when the list is non-empty, since get(index) is not range-checked. With no item or no
     * target view, the punch-out is cleared to a plain overlay and listeners are not asked.
     */
    public static void selectItem(OnboardingView onboardingView, int index) {
        if (onboardingView.items.size() == 0 || onboardingView.items.get(index) == null || onboardingView.items.get(index).targetView == null) {
            onboardingView.punchOutView.setTarget(null);
            onboardingView.punchOutView.invalidate();
            return;
        }

        // listeners are asked until one of them takes over the onboarding
        boolean supressOnboarding = false;
        // Once a listener returns true, the short-circuit skips onPreOnboarding for every later
        // listener. The first argument is the item's offsetX and the second is the punch-out's
        // measured height.
        for (OnboardingViewListener listener : onboardingView.listeners) {
            if (!supressOnboarding && !listener.onPreOnboarding(onboardingView.items.get(index).offsetX, onboardingView.punchOutView.getMeasuredHeight())) {
                continue;
            }
            supressOnboarding = true;
        }
        // Stored even when a listener took over, so onClickThrough still knows the page.
        onboardingView.currentPosition = index;

        if (supressOnboarding) {
            // A taken-over item animates the old hole away to a plain overlay with no target.
            onboardingView.punchOutView.animateToTarget(null, new OnboardingNoShape(), false);
        } else {
            onboardingView.setHighlightItem(onboardingView.items.get(index));
        }
    }

    /**
     * Shape type 0 gives a rounded rectangle over the target bounds, 1 gives a circle around the
     * target, and anything else gives no hole. dismissOnTouch becomes the punch-out's clickable
     * flag, which decides whether touches inside the target are left unconsumed.
     */
    private void setHighlightItem(OnboardingViewItem item) {
        View viewTarget = item.targetView;
        OnboardingViewTarget target = null;
        OnboardingShape shape = new OnboardingNoShape();
        if (viewTarget != null) {
            target = new OnboardingViewTarget(viewTarget);
            switch (item.shapeType) {
                case 0:
                    shape = new OnboardingRectangleShape(target.getBounds(), cornerRadius, item.skippable);
                    break;
                case 1:
                    shape = new OnboardingCircleShape(target);
                    break;
                default:
                    break;
            }
        }
        punchOutView.animateToTarget(target, shape, item.dismissOnTouch);
    }

    private void setOnboardingItemSeen(int index) {
        // Records the item as seen through the manager singleton, keyed by its offsetX.
        OnboardingManager.getInstance().markSeen(getContext(), items.get(index).offsetX);
    }

    /**
     * Fades out over 300 ms and only then removes the view, which triggers onDetachedFromWindow.
     */
    public void hideWithAnimation() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "alpha", 1, 0);
        animator.setDuration(300);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeFromParent();
            }

        });
        animator.start();
    }

    public final void nextPage() {
        // Advances while a later page exists; e.g. with 3 pages, on page 2 the test 2 < 2 fails
        // and the overlay hides. With no adapter it always hides.
        if (adapter != null && viewPager.getCurrentItem() < adapter.getCount() - 1) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);

        } else {
            OnboardingView.this.hideWithAnimation();
        }
    }

    public final void removeFromParent() {
        // Does nothing once the view is detached, so a second call has no effect.
        if (getParent() != null && getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    public void onClick(View v) {
        nextPage();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // currently not used
    }

    @Override
    public void onPageSelected(final int position) {

        // Before any page change pageHeight is 0, so the starting height is taken from the page
        // before the new one.
        if (pageHeight == 0) {
            pageHeight = viewPager.getHeightForPosition(position - 1);
        }

        final int toHeight = viewPager.getHeightForPosition(position);

        // adjust height of viewpager
        ValueAnimator animator = ValueAnimator.ofInt(pageHeight, toHeight);
        animator.setDuration(300).addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                viewPager.setAnimatedHeight((Integer) animation.getAnimatedValue());
            }
        });

        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                // Stored so the next change starts from this page's height; the highlight moves
                // only after the resize has finished.
                pageHeight = viewPager.getHeightForPosition(position);
                OnboardingView.selectItem(OnboardingView.this, position);
            }
        });

        animator.start();

        // Button text and seen state update at once, without waiting for the animation.
        updateNextButtonText();
        setOnboardingItemSeen(position);
    }

    public final void updateNextButtonText() {
        // Needs a non-null adapter; shows the next label on every page but the last, where it
        // shows done.
        nextButton.setText(viewPager.getCurrentItem() < adapter.getCount() - 1 ? R.string.onboarding_bottom_sheet_next : R.string.onboarding_bottom_sheet_done);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        // currently not used
    }

    @Override
    public void onClickThrough() {
        // Only a release outside the hole on the last item closes the overlay. The view is removed
        // at once when the item's visible flag is set, otherwise with the fade.
        if (currentPosition == items.size() - 1) {
            if (items.get(currentPosition).visible) {
                removeFromParent();
            } else {
                hideWithAnimation();
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Runs on any removal from the window: the callback is told first, then each listener, and
        // the adapter's fragment list is cleared and released.
        if (callbacks != null) {
            callbacks.onOnboardingClosed();
        }
        for (OnboardingViewListener listener : listeners) {
            listener.onOnboardingClosed();
        }

        if (adapter != null) {
            adapter.fragments.clear();
            adapter = null;
        }
    }
}

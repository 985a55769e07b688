/*
 * Lays out a draggable bottom sheet with an optional FAB, a header image directly above the sheet
 * and a full-size overlay, and moves the sheet with a ViewDragHelper wired to DragCallback.
 * Subclasses supply the views in initViews, the FAB and scroll flags, the collapsed offset and the
 * FAB click listener. Measuring sizes the sheet to the height minus a top inset. Layout derives
 * topOffset, dragRange and collapsedTop and places each child from slideOffset, and DragCallback
 * updates those same public fields while dragging. Dismissal animates everything out, then
 * onHidden hides the views and tells the listener.
 */
package com.dradatro.android.common.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;
import androidx.fragment.app.Fragment;

import com.dradatro.android.common.R;
import com.dradatro.android.common.ui.view.FloatingActionButton;
import com.dradatro.android.util.DeviceUtil;

public abstract class SlideBottomLayout extends ViewGroup {
    public FloatingActionButton fab;
    /**
     * Tracks whether the FAB is scaled in, so DragCallback animates only on a change.
     */
    public boolean fabShown = true;
    public ViewDragHelper dragHelper;
    /**
     * The highest top the sheet can reach: the height minus the visible content height. It is set
     * in onLayout.
     */
    public int topOffset;
    public ImageView imageView;
    /**
     * -1 means no gesture is in progress; it is set on ACTION_DOWN and reset on ACTION_UP or
     * ACTION_CANCEL.
     */
    public float lastTouchY = -1.0f;
    public int maxImageHeight;
    public View overlayView;
    /**
     * When hasScrollableContent is true, onLayout does nothing while this is null.
     */
    public View scrollableView;
    public View sheetView;
    /**
     * The sheet's position as a fraction of dragRange below topOffset: 0 is fully open, and 0.99
     * or more counts as dismissed.
     */
    public float slideOffset = 0.0f;
    /**
     * Pixel distance below topOffset of the collapsed position; it is 0 in full-screen mode.
     */
    public int collapsedTop;
    /**
     * Equals the height minus topOffset; a value of 0 forces onLayout to recompute the drag
     * geometry.
     */
    public int dragRange;
    public boolean fullScreen;
    /**
     * Its view's measured height sizes the sheet when there is no scrollable content, so it must
     * have a view by the first layout.
     */
    public Fragment contentFragment;
    public OnViewMoveListener viewMoveListener;

    public interface OnViewMoveListener {
        void onViewHidden();
        void onViewMoved(int offset, float slideOffset);
    }

    public SlideBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.maxImageHeight = this.getResources().getDimensionPixelSize(R.dimen.sharing_fragment_image_size);
    }

    public abstract boolean hasFab();

    public abstract boolean hasScrollableContent();

    public int getMinTopInset() {
        return DeviceUtil.getStatusBarHeight(this.getContext());
    }

    public int getPeekHeight() {
        // Clamps the image height between the status bar height and maxImageHeight. Example: with
        // status bar 60 and max 400, an unmeasured image gives 60 and a 500 px image gives 400. If
        // max is below the status bar height, max wins.
        return Math.min(Math.max(this.imageView.getMeasuredHeight(), this.getMinTopInset()), this.maxImageHeight);
    }

    public void onDraw(Canvas canvas) {
        // Advances any running settle animation on every draw as well as in computeScroll.
        this.dragHelper.continueSettling(true);
        super.onDraw(canvas);
    }

    public void computeScroll() {
        // continueSettling returns true while the sheet is still moving, so another frame is
        // requested only until it arrives.
        if (this.dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }

    }

    public void onFinishInflate() {
        super.onFinishInflate();
        this.initViews();
        // dragHelper stays null until inflation finishes, so touch and draw handling depend on
        // this having run.
        this.dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback(this));
    }

    public abstract void initViews();

    public boolean onInterceptTouchEvent(MotionEvent event) {
        int actionMasked = event.getActionMasked();
        // 3 and 1 are ACTION_CANCEL and ACTION_UP, which end the gesture; 0 is ACTION_DOWN, which
        // records where it started.
        if (actionMasked != 3 && actionMasked != 1) {
            if (actionMasked == 0) {
                this.lastTouchY = event.getY();
            }

            // Touches that start outside the sheet are never intercepted and reach other children.
            if (!this.dragHelper.isViewUnder(this.sheetView, (int)event.getX(), (int)event.getY())) {
                return false;
            } else if (this.slideOffset == 0.0F && this.lastTouchY < event.getY() && this.hasScrollableContent() && this.scrollableView.canScrollVertically(-1) && this.isVerticalDrag(event)) {
                // let the scrollable content handle the downward drag while it is not scrolled to the top
                return false;
            } else {
                try {
                    // Any exception from the helper means not intercepting, rather than crashing
                    // the touch dispatch.
                    return this.dragHelper.shouldInterceptTouchEvent(event);
                } catch (Exception error) {
                    return false;
                }
            }
        } else {
            this.dragHelper.cancel();
            this.lastTouchY = -1.0F;
            return false;
        }
    }

    public final boolean isVerticalDrag(MotionEvent event) {
        // Counts as a vertical drag only once the finger has moved farther than the touch slop
        // from the recorded down position.
        return Math.abs(this.lastTouchY - event.getY()) > (float)this.dragHelper.getTouchSlop();
    }

    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Layout is skipped entirely while scrollable content is expected but scrollableView is
        // unset; children keep their previous positions.
        if (!this.hasScrollableContent() || this.scrollableView != null) {
            int imageHeight;
            // A full-screen layout whose image has not been measured falls back to maxImageHeight.
            if (this.fullScreen && this.imageView.getMeasuredHeight() == 0) {
                imageHeight = this.maxImageHeight;
            } else {
                imageHeight = this.getPeekHeight();
            }

            int topInset;
            if (this.fullScreen) {
                topInset = imageHeight;
            } else {
                topInset = this.getMinTopInset();
            }

            // the layout bounds are not needed, so the parameters are reused as locals
            bottom = this.getHeight() - topInset;
            if (this.hasScrollableContent()) {
                right = ((View)this.scrollableView.getParent()).getMeasuredHeight();
            } else {
                right = this.contentFragment.getView().getMeasuredHeight();
            }

            // The sheet may rise to leave only topInset above it, or less far if its content is
            // shorter. Example: with height 1000 and topInset 60, a content height of 500 gives
            // topOffset 500, and 1200 gives 60.
            if (right >= bottom) {
                this.topOffset = this.getHeight() - bottom;
            } else {
                this.topOffset = this.getHeight() - right;
            }

            // The sheet height from here on equals the height minus topOffset: 500 or 940 in the
            // example.
            top = this.getHeight() - this.topOffset;
            // Geometry is recomputed only when the bounds change or on the first pass, so a drag's
            // slideOffset survives ordinary relayouts; a bounds change resets it to collapsed.
            // Example with ShareLayout and a sheet height of 500: collapsedTop 166, dragRange 500,
            // slideOffset 0.332.
            if (changed || this.dragRange == 0) {
                if (this.fullScreen) {
                    left = 0;
                } else {
                    left = this.getCollapsedOffset(top);
                }

                this.collapsedTop = left;
                this.dragRange = this.getHeight() - this.topOffset;
                this.slideOffset = (float)this.collapsedTop / (float)this.dragRange;
            }

            this.overlayView.layout(0, 0, this.getWidth(), this.getHeight());
            // The sheet top is dragRange * slideOffset + topOffset; with the example above it is
            // 500 * 0.332 + 500 = 666.
            left = (int)((float)this.dragRange * this.slideOffset) + this.topOffset;
            this.sheetView.layout(this.getPaddingLeft(), left, this.getWidth() - this.getPaddingRight(), left + top);
            // The image ends exactly at the sheet's top edge.
            this.imageView.layout(this.getPaddingLeft(), left - imageHeight, this.getWidth() - this.getPaddingRight(), left);
            // Translations set by DragCallback are relative to the laid-out positions, so they are
            // cleared once the positions are recalculated.
            this.imageView.setTranslationY(0.0F);
            if (this.hasFab()) {
                top = this.getWidth() - this.getPaddingRight() - this.fab.getMeasuredWidth();
                FloatingActionButton fab = this.fab;
                // The FAB is aligned to the right padding and vertically centered on the sheet's
                // top edge.
                fab.layout(top, left - fab.getMeasuredHeight() / 2, this.fab.getMeasuredWidth() + top, this.fab.getMeasuredHeight() / 2 + left);
                this.fab.setTranslationY(0.0F);
            }

        }
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the full size of both specs whatever their mode.
        this.setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        // Content children are measured to the width inside the horizontal padding.
        int contentWidthSpec = MeasureSpec.makeMeasureSpec(this.getMeasuredWidth() - this.getPaddingLeft() - this.getPaddingRight(), MeasureSpec.EXACTLY);
        int exactHeightSpec = MeasureSpec.makeMeasureSpec(this.getMeasuredHeight(), MeasureSpec.EXACTLY);
        if (this.hasFab()) {
            // Unlike the other children, the FAB is measured against the raw parent specs, not the
            // padded width.
            this.measureChild(this.fab, widthMeasureSpec, heightMeasureSpec);
        }

        this.measureChild(this.overlayView, contentWidthSpec, exactHeightSpec);
        // AT_MOST lets the image take any height up to the layout's.
        this.measureChild(this.imageView, contentWidthSpec, MeasureSpec.makeMeasureSpec(this.getMeasuredHeight(), MeasureSpec.AT_MOST));
        int imageHeight;
        if (this.fullScreen && this.imageView.getMeasuredHeight() == 0) {
            imageHeight = this.maxImageHeight;
        } else {
            imageHeight = this.getPeekHeight();
        }

        int topInset;
        if (this.fullScreen) {
            topInset = imageHeight;
        } else {
            topInset = this.getMinTopInset();
        }

        // The same top inset is subtracted in onLayout, so the measured sheet height matches the
        // available height there.
        int sheetHeightSpec = MeasureSpec.makeMeasureSpec(this.getMeasuredHeight() - topInset, MeasureSpec.EXACTLY);
        this.measureChild(this.sheetView, contentWidthSpec, sheetHeightSpec);
    }

    public boolean onTouchEvent(MotionEvent event) {
        try {
            // A finger lifted outside the image and sheet without a vertical drag, such as a tap
            // on the overlay, dismisses the sheet.
            if (event.getActionMasked() == 1 && !this.dragHelper.isViewUnder(this.imageView, (int)event.getX(), (int)event.getY()) && !this.dragHelper.isViewUnder(this.sheetView, (int)event.getX(), (int)event.getY()) && !this.isVerticalDrag(event)) {
                this.dismiss();
            }

            this.dragHelper.processTouchEvent(event);
            // Always claims the event, even after an exception, so the rest of the gesture keeps
            // arriving here.
            return true;
        } catch (Exception error) {
            return true;
        }
    }

    public abstract int getCollapsedOffset(int sheetHeight);

    public void animateSlideOut() {
        // onHidden runs only after the sheet has slid fully down.
        this.sheetView.animate().translationY((float)(this.getHeight() - this.getTop())).setListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                SlideBottomLayout.this.onHidden();
            }
        });
        // Clearing the listener stops an earlier overlay listener from firing when this fade ends.
        this.overlayView.animate().alpha(0.0F).setListener(null);
    }

    public void dismiss() {
        // Below 0.99 the sheet is still visible, so the FAB shrinks first and then the sheet
        // slides out. Otherwise the sheet is already at the bottom, and only the overlay fades
        // before onHidden.
        if (this.slideOffset < 0.99F) {
            if (this.hasFab()) {
                this.fab.animate().scaleX(0.0F).scaleY(0.0F).setDuration(150L).setInterpolator(new AccelerateDecelerateInterpolator()).setListener(new AnimatorListenerAdapter() {
                    public void onAnimationEnd(Animator animator) {
                        SlideBottomLayout.this.animateSlideOut();
                    }
                });
            } else {
                this.animateSlideOut();
            }

            // In both branches the image slides down by its own height and fades out, alongside
            // the other animations.
            this.imageView.animate().translationY((float)this.imageView.getHeight()).alpha(0.0F);
        } else {
            this.overlayView.animate().alpha(0.0F).setListener(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    SlideBottomLayout.this.onHidden();
                }
            });
            this.imageView.animate().translationY((float)this.imageView.getHeight()).alpha(0.0F);
        }

    }

    /**
     * INVISIBLE hides the views but keeps their layout space. The listener is notified even
     * when sheetView is null.
     */
    public void onHidden() {
        if (this.sheetView != null) {
            this.sheetView.setVisibility(View.INVISIBLE);
            if (this.hasFab()) {
                this.fab.setVisibility(View.INVISIBLE);
            }

            this.overlayView.setVisibility(View.INVISIBLE);
        }

        if (this.viewMoveListener != null) {
            this.viewMoveListener.onViewHidden();
        }

    }

    /**
     * Takes effect at the next measure and layout; this setter does not request one.
     */
    public void setMaxImageHeight(int height) {
        this.maxImageHeight = height;
    }

    public void setOnViewMoveListener(OnViewMoveListener onViewMoveListener) {
        this.viewMoveListener = onViewMoveListener;
    }

    public abstract OnClickListener getFabOnClickListener();
}

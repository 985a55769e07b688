/*
 * Drives the owner's bottom sheet through ViewDragHelper. Only the sheet view can be captured, and
 * its top is clamped between the padded top offset and the layout height. Each move recomputes the
 * owner's slideOffset, moves and scales the FAB, shifts the image and notifies the listener, and
 * reaching a slideOffset of 0.99 dismisses. On release it picks a snap target from the fling
 * direction and slideOffset, and the owner's computeScroll continues the settle animation.
 */
package com.dradatro.android.common.view;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.dradatro.android.util.DeviceUtil;

public class DragCallback extends ViewDragHelper.Callback {

    public final SlideBottomLayout owner;

    public DragCallback(SlideBottomLayout owner) {
        super();
        this.owner = owner;
    }

    public boolean tryCaptureView(View child, int pointerId) {
        return child == owner.sheetView;
    }

    public int clampViewPositionVertical(View child, int top, int dy) {
        int minTop = owner.getPaddingTop() + owner.topOffset;
        int height = owner.getHeight();
        // Example: with paddingTop 0, topOffset 200 and height 1000, a top of -50 becomes 200 and
        // a top of 1200 becomes 1000.
        return Math.min(Math.max(top, minTop), height);
    }

    public int getViewVerticalDragRange(View child) {
        return owner.dragRange;
    }

    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        // 0 means fully open at topOffset. Example: with topOffset 200, dragRange 800 and top 600,
        // the result is 0.5. Unlike the clamp, this ignores paddingTop.
        owner.slideOffset = (float) (top - owner.topOffset) / owner.dragRange;

        if (owner.hasFab()) {
            // Puts the FAB's final top at max(top - fabHeight / 2, statusBarHeight), which centers
            // it on the sheet's top edge without letting it rise above the status bar.
            owner.fab.setTranslationY(Math.max(top - owner.fab.getTop() - owner.fab.getHeight() / 2, -owner.fab.getTop() + DeviceUtil.getStatusBarHeight(owner.getContext())));

            // hide the FAB once it would be pushed above the top inset
            boolean show = true;
            if (top - owner.fab.getTop() - owner.fab.getHeight() / 2 < -owner.fab.getTop() + DeviceUtil.getStatusBarHeight(owner.getContext())) {
                show = false;
            }

            // Scale animations start only when the shown state flips, so repeated move events
            // don't restart them.
            if (owner.fabShown && !show) {
                owner.fabShown = false;
                owner.fab.animate().scaleX(0f).scaleY(0f).setInterpolator(new AccelerateInterpolator()).setDuration(150);
            } else if (!owner.fabShown && show) {
                owner.fabShown = true;
                owner.fab.animate().scaleX(1f).scaleY(1f).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(150);
            }
        }

        // The translation is (top - imageBottom) * H / (H - imageBottom), so it grows from 0 to H
        // as the sheet top goes from the image's laid-out bottom to H. Example: with H 1000 and
        // imageBottom 300, a top of 650 gives 350 * 1000 / 700 = 500.
        owner.imageView.setTranslationY((float) (top - owner.imageView.getTop() - owner.imageView.getHeight()) * owner.getHeight() / (float) (owner.getHeight() - owner.imageView.getTop() - owner.imageView.getHeight()));

        if (owner.viewMoveListener != null) {
            // The offset passed is dragRange minus the clamped top.
            owner.viewMoveListener.onViewMoved(owner.dragRange - top, owner.slideOffset);
        }

        // This runs on every move event at or beyond 0.99, so dismiss may be called several times
        // in one drag.
        if (owner.slideOffset >= 0.99f) {
            owner.dismiss();
        }
    }

    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        // The default target is the fully open position, used when no threshold below is passed.
        int top = owner.getPaddingTop() + owner.topOffset;

        float release = 1f;
        // Full-screen mode scales most thresholds by 0.3. The no-velocity branch scales only its
        // 0.75 threshold and keeps 0.25 and 0.05 as they are.
        if (owner.fullScreen) {
            release = 0.3f;
        }

        // snap to hidden, collapsed or FAB-offset position depending on fling direction and slide offset
        float fabOffset = owner.hasFab() ? owner.fab.getHeight() / 2 : 0;
        // Example of a downward fling at slideOffset 0.2: full-screen passes 0.15 and hides the
        // sheet, while otherwise it passes 0.1 and snaps to collapsedTop.
        if (yvel > 0) {
            if (owner.slideOffset > release * 0.5f) {
                top += owner.getHeight();
            } else if (owner.slideOffset > release * 0.1f) {
                top += owner.collapsedTop;
            } else if (owner.slideOffset > release * 0.05f) {
                // fabOffset is half the FAB height using integer division; the compound addition
                // truncates the sum back to int.
                top += fabOffset;
            }
        } else if (yvel < 0) {
            if (owner.slideOffset > release * 0.5f) {
                top += owner.collapsedTop;
            } else if (owner.slideOffset > release * 0.15f) {
                top += fabOffset;
            }
        } else {
            if (owner.slideOffset > release * 0.75f) {
                top += owner.getHeight();
            } else if (owner.slideOffset > 0.25f) {
                top += owner.collapsedTop;
            } else if (owner.slideOffset > 0.05f) {
                top += fabOffset;
            }
        }

        // settleCapturedViewAt returns true while motion remains, and the posted invalidation
        // makes computeScroll keep advancing it.
        if (owner.dragHelper.settleCapturedViewAt(releasedChild.getLeft(), top)) {
            ViewCompat.postInvalidateOnAnimation(owner);
        }
    }
}

/*
 * Connects a NorviVioPagerFragment to the views inside its inflated layout and sends clicks on the
 * sticky button to the fragment's onStickyButtonClicked. The constructor must run once with the
 * fragment's root view. Required lookups throw if their id is absent. Optional lookups leave the
 * field null, so the fragment must null-check those fields. unbind undoes the constructor's work
 * and may be called only once per binding.
 */
package com.dradatro.android.results.features.upselling.base;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradatro.android.common.ui.view.VerticalViewPager;
import com.dradatro.android.results.features.upselling.NorviVioBeforeAfterView;
import com.dradatro.android.results.features.upselling.NorviVioPeoplesReviewView;
import com.dradatro.android.results.ui.VerticalPagerIndicator;

public class NorviVioPagerFragment_ViewBinding implements Unbinder {

    /**
     * Kept only so unbind can null the fragment's fields. It becomes null after the first unbind,
     * and that null is how a repeated unbind is detected.
     */
    private NorviVioPagerFragment target;

    /**
     * Held apart from target.button so unbind can still remove the click listener after the button
     * field has been nulled.
     */
    private View buttonView;

    @UiThread
    public NorviVioPagerFragment_ViewBinding(final NorviVioPagerFragment target, View source) {
        this.target = target;

        target.viewpager = Utils.findRequiredViewAsType(source, 2131362461, "field 'viewpager'", VerticalViewPager.class);
        target.pagerIndicator = Utils.findRequiredViewAsType(source, 2131362457, "field 'pagerIndicator'", VerticalPagerIndicator.class);
        target.beforeAfterPagerContent = Utils.findOptionalViewAsType(source, 2131362448, "field 'beforeAfterPagerContent'", NorviVioBeforeAfterView.class);
        // A single lookup serves both the button field and the click handler, so the error text
        // names both in case the view is missing.
        View view = Utils.findRequiredView(source, 2131362456, "field 'button' and method 'onStickyButtonClicked'");
        target.button = Utils.castView(view, 2131362456, "field 'button'", Button.class);
        buttonView = view;
        // The debouncing listener drops repeat clicks that arrive before the previous click has
        // been handled, so one double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onStickyButtonClicked();
            }
        });
        // image, playContainer, beforeAfterPagerContent and peoplesReviewHeaderModule are optional
        // and stay null in layouts that lack them. The other views are required.
        target.image = Utils.findOptionalViewAsType(source, 2131361869, "field 'image'", ImageView.class);
        target.playContainer = Utils.findOptionalViewAsType(source, 2131362760, "field 'playContainer'", RelativeLayout.class);
        target.swipeHintContainer = Utils.findRequiredViewAsType(source, 2131362459, "field 'swipeHintContainer'", ViewGroup.class);
        target.swipeHintArrow = Utils.findRequiredView(source, 2131362460, "field 'swipeHintArrow'");
        target.peoplesReviewHeaderModule = Utils.findOptionalViewAsType(source, 2131362458, "field 'peoplesReviewHeaderModule'", NorviVioPeoplesReviewView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        NorviVioPagerFragment target = this.target;
        // A second unbind lands here, because the first call already set target to null.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.viewpager = null;
            target.pagerIndicator = null;
            target.beforeAfterPagerContent = null;
            target.button = null;
            target.image = null;
            target.playContainer = null;
            target.swipeHintContainer = null;
            target.swipeHintArrow = null;
            target.peoplesReviewHeaderModule = null;
            // Removing the listener drops the anonymous class's captured reference to the
            // fragment, so the view no longer keeps it reachable.
            this.buttonView.setOnClickListener(null);
            this.buttonView = null;
        }
    }
}

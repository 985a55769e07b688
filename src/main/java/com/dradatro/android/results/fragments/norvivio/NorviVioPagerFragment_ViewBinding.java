/*
 * Wires the views of a NorviVioPagerFragment layout into the fragment's fields and hooks up its
 * sticky button, then tears that wiring down again. The constructor looks up each view in the
 * given source view by resource id. A required view that is missing makes the lookup fail, while a
 * missing optional view leaves its field null. unbind clears every field the constructor set and
 * detaches the click listener, and a second call throws instead of running again.
 */
package com.dradatro.android.results.fragments.norvivio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradatro.android.common.ui.view.VerticalViewPager;
import com.dradatro.android.results.ui.VerticalPagerIndicator;
import com.dradatro.android.results.ui.norvivio.NorviVioBeforeAfterView;
import com.dradatro.android.results.ui.norvivio.NorviVioPeoplesReviewView;

public class NorviVioPagerFragment_ViewBinding implements Unbinder
{
    /**
     * Set by the constructor and nulled by unbind; a null value marks the binding as already
     * cleared.
     */
    private NorviVioPagerFragment target;
    /**
     * Kept so unbind can still remove the click listener after target.button has been nulled.
     */
    private View buttonView;

    @UiThread
    public NorviVioPagerFragment_ViewBinding(final NorviVioPagerFragment target, View source) {
        this.target = target;
        target.viewpager = Utils.<VerticalViewPager>findRequiredViewAsType(source, 2132018299, "field 'viewpager'", VerticalViewPager.class);
        target.pagerIndicator = Utils.<VerticalPagerIndicator>findRequiredViewAsType(source, 2132018300, "field 'pagerIndicator'", VerticalPagerIndicator.class);
        target.beforeAfterPagerContent = Utils.<NorviVioBeforeAfterView>findOptionalViewAsType(source, 2132017885, "field 'beforeAfterPagerContent'", NorviVioBeforeAfterView.class);
        // One lookup serves both the button field and its click handler, so the view is fetched
        // untyped first and cast afterwards.
        View view = Utils.<View>findRequiredView(source, 2132018302, "field 'button' and method 'onStickyButtonClicked'");
        target.button = Utils.<Button>castView(view, 2132018302, "field 'button'", Button.class);
        buttonView = view;
        // The debouncing listener filters out clicks that arrive in quick succession before
        // passing a click on to the fragment's handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onStickyButtonClicked();
            }
        });
        // Optional views such as image, playContainer and the review module may be absent from the
        // layout and are then left null, so the fragment has to check them before use.
        target.image = Utils.<ImageView>findOptionalViewAsType(source, 2132017883, "field 'image'", ImageView.class);
        target.playContainer = Utils.<RelativeLayout>findOptionalViewAsType(source, 2132017884, "field 'playContainer'", RelativeLayout.class);
        target.swipeHintContainer = Utils.<ViewGroup>findRequiredViewAsType(source, 2132018301, "field 'swipeHintContainer'", ViewGroup.class);
        target.swipeHintArrow = Utils.<View>findRequiredView(source, 2132018303, "field 'swipeHintArrow'");
        target.peoplesReviewHeaderModule = Utils.<NorviVioPeoplesReviewView>findOptionalViewAsType(source, 2132017886, "field 'peoplesReviewHeaderModule'", NorviVioPeoplesReviewView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NorviVioPagerFragment target = this.target;
        // Throwing here stops a second unbind, which would otherwise reach buttonView after it was
        // set to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        else {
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
            // Clearing the listener drops the anonymous listener's captured reference to the
            // fragment, so the view no longer keeps it reachable.
            this.buttonView.setOnClickListener(null);
            this.buttonView = null;
        }
    }
}

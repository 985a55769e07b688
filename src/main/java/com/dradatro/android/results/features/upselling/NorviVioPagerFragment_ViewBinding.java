/*
 * Connects the views of a pager fragment's inflated layout to the fragment's fields, attaches a
 * click handler, and later undoes both. The constructor looks up each view by ID in the source
 * view. A required lookup fails at bind time if its view is missing, while an optional lookup
 * leaves its field null. The button view is also kept in a field of this class, so unbind can
 * detach its listener after the fragment's own fields are nulled. Construction must come first,
 * and unbind may run only once because a second call throws.
 */
package com.dradatro.android.results.features.upselling;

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
import com.dradatro.android.results.features.upselling.modules.beforeafter.NorviVioBeforeAfterView;
import com.dradatro.android.results.features.upselling.purchase.NorviVioPeoplesReviewView;
import com.dradatro.android.results.ui.VerticalPagerIndicator;

public class NorviVioPagerFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; its null state is what marks the bindings as
     * cleared.
     */
    private NorviVioPagerFragment pagerFragment;
    /**
     * Kept apart from the fragment's button field so the listener can still be removed after that
     * field is set to null.
     */
    private View stickyButtonView;

    @UiThread
    public NorviVioPagerFragment_ViewBinding(final NorviVioPagerFragment fragment, View source) {
        pagerFragment = fragment;
        fragment.swipeHintContainer = Utils.findRequiredViewAsType(source, 2131428003, "field 'swipeHintContainer'", ViewGroup.class);
        fragment.peoplesReviewHeaderModule = Utils.findOptionalViewAsType(source, 2131428002, "field 'peoplesReviewHeaderModule'", NorviVioPeoplesReviewView.class);
        fragment.viewpager = Utils.findRequiredViewAsType(source, 2131428005, "field 'viewpager'", VerticalViewPager.class);
        fragment.pagerIndicator = Utils.findRequiredViewAsType(source, 2131428001, "field 'pagerIndicator'", VerticalPagerIndicator.class);
        fragment.beforeAfterPagerContent = Utils.findOptionalViewAsType(source, 2131427992, "field 'beforeAfterPagerContent'", NorviVioBeforeAfterView.class);
        // Looked up as a plain View first so the listener can be attached to it directly. The
        // description names both the field and the method so a failed lookup reports both uses.
        View button = Utils.findRequiredView(source, 2131428000, "field 'button' and method 'onStickyButtonClicked'");
        fragment.button = Utils.castView(button, 2131428000, "field 'button'", Button.class);
        stickyButtonView = button;
        // The debouncing listener drops rapid repeat clicks, so one quick double tap does not run
        // the handler twice.
        button.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onStickyButtonClicked();
            }
        });
        fragment.image = Utils.findOptionalViewAsType(source, 2131427404, "field 'image'", ImageView.class);
        fragment.playContainer = Utils.findOptionalViewAsType(source, 2131428301, "field 'playContainer'", RelativeLayout.class);
        fragment.swipeHintArrow = Utils.findRequiredView(source, 2131428004, "field 'swipeHintArrow'");
    }

    @Override
    @CallSuper
    public void unbind() {
        NorviVioPagerFragment fragment = pagerFragment;
        // Guards against a second unbind; pagerFragment is nulled right after this check, so any
        // later call lands here.
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        pagerFragment = null;
        fragment.swipeHintContainer = null;
        fragment.peoplesReviewHeaderModule = null;
        fragment.viewpager = null;
        fragment.pagerIndicator = null;
        fragment.beforeAfterPagerContent = null;
        fragment.button = null;
        fragment.image = null;
        fragment.playContainer = null;
        fragment.swipeHintArrow = null;
        // Detaching the listener drops the anonymous listener's reference to the fragment, which
        // otherwise stays reachable through the view.
        stickyButtonView.setOnClickListener(null);
        stickyButtonView = null;
    }
}

/*
 * Binds the pager and its indicator inside the before/after view. Both lookups are required, so a
 * missing child fails at construction rather than on first use. Unbind nulls both fields once and
 * throws on a repeat call.
 */
package com.dradatro.android.results.features.upselling.modules.beforeafter;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.ui.components.pagerindicator.RtPagerIndicator;

public final class NorviVioBeforeAfterView_ViewBinding implements Unbinder {
    private NorviVioBeforeAfterView view;

    @UiThread
    public NorviVioBeforeAfterView_ViewBinding(NorviVioBeforeAfterView target, View source) {
        this.view = target;
        target.viewPager = Utils.findRequiredViewAsType(source, 2131428306, "field 'viewPager'", ViewPager.class);
        target.pagerIndicator = Utils.findRequiredViewAsType(source, 2131428307, "field 'pagerIndicator'", RtPagerIndicator.class);
    }

    @Override
    public final void unbind() {
        NorviVioBeforeAfterView view = this.view;
        // The view reference acts as the bound flag; it is nulled right after this check, so a
        // second unbind throws.
        if (view == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.view = null;
        view.viewPager = null;
        view.pagerIndicator = null;
    }
}

/*
 * ButterKnife binding that fills the view's viewPager and pagerIndicator fields from a source view
 * and clears them on unbind.
 */
package com.dradatro.android.results.features.upselling;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.results.R;
import com.dradatro.android.ui.components.pagerindicator.RtPagerIndicator;

public class NorviVioBeforeAfterView_ViewBinding implements Unbinder {
    private NorviVioBeforeAfterView target;

    @UiThread
    public NorviVioBeforeAfterView_ViewBinding(NorviVioBeforeAfterView target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has another type, and
        // the quoted field name goes into that error.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager_peoples_stats_view_pager, "field 'viewPager'", ViewPager.class);
        target.pagerIndicator = Utils.findRequiredViewAsType(source, R.id.pager_peoples_stats_view_pager_page_indicator, "field 'pagerIndicator'", RtPagerIndicator.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NorviVioBeforeAfterView target = this.target;
        // A second unbind throws, because the first call nulls the target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.viewPager = null;
        target.pagerIndicator = null;
    }
}

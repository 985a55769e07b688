/*
 * Binds the community fragment's ad image pager and its page indicator on top of the header
 * bindings, and clears them again on unbind. The constructor calls super first, so the header
 * fields are bound before these two views are looked up. unbind nulls its own fields before it
 * hands over to the parent's unbind.
 */
package com.dradatro.android.results.fragments.norvivio;

import android.support.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.dradatro.android.results.R;
import com.dradatro.android.ui.components.pagerindicator.RtPagerIndicator;

public class NorviVioCommunityFragment_ViewBinding extends NorviVioHeaderFragment_ViewBinding {
    private NorviVioCommunityFragment target;

    @UiThread
    public NorviVioCommunityFragment_ViewBinding(NorviVioCommunityFragment target, View source) {
        super(target, source);
        this.target = target;
        // findRequiredViewAsType fails when the inflated layout lacks this id, so the community
        // layout must contain both the pager and the indicator.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPagerAdsImages, "field 'viewPager'", ViewPager.class);
        target.pagerIndicator = Utils.findRequiredViewAsType(source, R.id.pagerIndicatorAdsImages, "field 'pagerIndicator'", RtPagerIndicator.class);
    }

    @Override
    public void unbind() {
        NorviVioCommunityFragment target = this.target;
        // A second unbind call ends up here, because the first call set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.viewPager = null;
        target.pagerIndicator = null;
        super.unbind();
    }
}

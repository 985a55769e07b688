/*
 * Adds the community fragment's pager and its indicator to the header binding. The parent binds
 * first in the constructor. Unbind clears this level's fields and then delegates to the parent, so
 * each level checks its own state against a repeated call.
 */
package com.dradatro.android.results.features.upselling.modules;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.dradatro.android.results.features.upselling.base.NorviVioHeaderFragment_ViewBinding;
import com.dradatro.android.ui.components.pagerindicator.RtPagerIndicator;

public final class NorviVioCommunityFragment_ViewBinding extends NorviVioHeaderFragment_ViewBinding {
    private NorviVioCommunityFragment fragment;

    @UiThread
    public NorviVioCommunityFragment_ViewBinding(NorviVioCommunityFragment fragment, View source) {
        super(fragment, source);
        this.fragment = fragment;
        // Both lookups are required, so a layout missing either ID fails during construction.
        fragment.viewPager = Utils.findRequiredViewAsType(source, 2131427995, "field 'viewPager'", ViewPager.class);
        fragment.pagerIndicator = Utils.findRequiredViewAsType(source, 2131427996, "field 'pagerIndicator'", RtPagerIndicator.class);
    }

    @Override
    public final void unbind() {
        NorviVioCommunityFragment fragment = this.fragment;
        // Checked before super.unbind, so a second call throws at this level without touching the
        // parent's fields.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;
        fragment.viewPager = null;
        fragment.pagerIndicator = null;
        super.unbind();
    }
}

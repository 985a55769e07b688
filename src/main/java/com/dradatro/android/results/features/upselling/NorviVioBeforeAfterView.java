/*
 * Custom layout that inflates the before-after promotion layout into itself, binds its pager and
 * indicator through ButterKnife, then fills the pager from NorviVioBeforeAfterFragment.items. All
 * three constructors run the same init, so the pager is ready however the view is created.
 */
package com.dradatro.android.results.features.upselling;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradatro.android.results.R;
import com.dradatro.android.results.features.upselling.modules.NorviVioBeforeAfterFragment;
import com.dradatro.android.ui.components.pagerindicator.RtPagerIndicator;

public class NorviVioBeforeAfterView extends RelativeLayout {
    @BindView(R.id.pager_peoples_stats_view_pager)
    ViewPager viewPager;
    @BindView(R.id.pager_peoples_stats_view_pager_page_indicator)
    RtPagerIndicator pagerIndicator;

    public NorviVioBeforeAfterView(Context context) {
        super(context);
        init();
    }

    public NorviVioBeforeAfterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NorviVioBeforeAfterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.premium_promotion_module_before_after, this, true);
        // inflate with attachToRoot true returns this view, so the bind fills this view's fields;
        // it must run before setupPager, which would otherwise use null fields.
        ButterKnife.bind(contentView);
        setupPager();
    }

    public final void setupPager() {
        PeoplesStatsAdapter peoplesStatsAdapter = new PeoplesStatsAdapter(getContext(), NorviVioBeforeAfterFragment.items);
        viewPager.setAdapter(peoplesStatsAdapter);
        pagerIndicator.setViewPager(viewPager);
        // The indicator count comes from the same list as the adapter, so both show the same
        // number of pages.
        pagerIndicator.setItemCount(NorviVioBeforeAfterFragment.items.size());
    }
}

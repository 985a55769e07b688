/*
 * Inflates a layout into this RelativeLayout, binds its pager and page indicator through
 * ButterKnife, and fills the pager from the static item list held by NorviVioBeforeAfterFragment.
 * Every constructor runs the same steps in the same order: inflate, then bind, then setupPager. So
 * the pager is already populated when construction returns.
 */
package com.dradatro.android.results.ui.norvivio;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradatro.android.results.R;
import com.dradatro.android.results.adapter.PeoplesStatsAdapter;
import com.dradatro.android.results.fragments.norvivio.NorviVioBeforeAfterFragment;
import com.dradatro.android.ui.components.pagerindicator.RtPagerIndicator;

public class NorviVioBeforeAfterView extends RelativeLayout {

    @BindView(R.id.viewpager)
    ViewPager viewPager;

    @BindView(R.id.pagerindicator)
    RtPagerIndicator pagerIndicator;

    public NorviVioBeforeAfterView(Context context) {
        super(context);
        // Inflating with attachToRoot true makes this view the parent of the layout. Binding must
        // come before setupPager, because setupPager uses viewPager and pagerIndicator, which stay
        // null until bound.
        ButterKnife.bind(LayoutInflater.from(getContext()).inflate(R.layout.premium_promotion_before_after_view, this, true));
        setupPager();
    }

    public NorviVioBeforeAfterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ButterKnife.bind(LayoutInflater.from(getContext()).inflate(R.layout.premium_promotion_before_after_view, this, true));
        setupPager();
    }

    public NorviVioBeforeAfterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ButterKnife.bind(LayoutInflater.from(getContext()).inflate(R.layout.premium_promotion_before_after_view, this, true));
        setupPager();
    }

    /**
     * Reads NorviVioBeforeAfterFragment.items at the moment it is called. The adapter is attached
     * before the indicator is linked to the pager, and the indicator's count is the size of the
     * same list the adapter received.
     */
    public final void setupPager() {
        PeoplesStatsAdapter adapter = new PeoplesStatsAdapter(getContext(), NorviVioBeforeAfterFragment.items);
        viewPager.setAdapter(adapter);
        pagerIndicator.setViewPager(viewPager);
        pagerIndicator.setItemCount(NorviVioBeforeAfterFragment.items.size());
    }
}

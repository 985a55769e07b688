/*
 * Wraps a ViewPager and a page indicator that page through NorviVioBeforeAfterFragment.items. Each
 * constructor inflates the layout into this view, binds the two fields and then calls setup. Setup
 * needs the binding to have run first, because both fields are lateinit.
 */
package com.dradatro.android.results.features.upselling.modules.beforeafter

import android.content.Context
import androidx.viewpager.widget.ViewPager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import butterknife.BindView
import butterknife.ButterKnife
import com.dradatro.android.common.R
import com.dradatro.android.ui.components.pagerindicator.RtPagerIndicator

class NorviVioBeforeAfterView : RelativeLayout {

    @BindView(R.id.fragment_premium_promotion_before_after_pager) lateinit var viewPager: ViewPager
    @BindView(R.id.fragment_premium_promotion_before_after_indicator) lateinit var pagerIndicator: RtPagerIndicator

    constructor(context: Context) : super(context) {
        ButterKnife.bind(LayoutInflater.from(getContext()).inflate(R.layout.view_premium_promotion_before_after, this, true))

        setup()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        ButterKnife.bind(LayoutInflater.from(getContext()).inflate(R.layout.view_premium_promotion_before_after, this, true))

        setup()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        ButterKnife.bind(LayoutInflater.from(getContext()).inflate(R.layout.view_premium_promotion_before_after, this, true))

        setup()
    }

    fun setup() {
        // Builds a new adapter on each call, so repeated calls replace the pages rather than add
        // to them.
        viewPager.adapter = PeoplesStatsAdapter(context, NorviVioBeforeAfterFragment.items)
        pagerIndicator.setViewPager(viewPager)
        // The indicator gets its count separately from the pager, taken from the same list so the
        // dots match the pages: nine for the current list.
        pagerIndicator.setItemCount(NorviVioBeforeAfterFragment.items.size)
    }

}

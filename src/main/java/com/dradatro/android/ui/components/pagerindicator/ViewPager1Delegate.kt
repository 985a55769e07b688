/*
 * Adapts a ViewPager to ViewPagerDelegate so the pager indicator can read and set the current page
 * and follow scrolling as it happens.
 */
package com.dradatro.android.ui.components.pagerindicator

import androidx.core.view.ViewCompat
import androidx.viewpager.widget.ViewPager

class ViewPager1Delegate(private val viewPager: ViewPager) : ViewPagerDelegate {

    override fun setViewPagerListener(listener: ViewPagerListener) {
        // Each call adds another listener. The listener must be an RtPagerIndicator, or the cast
        // fails.
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrollStateChanged(state: Int) = Unit

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                (listener as RtPagerIndicator).apply {
                    // Halfway from page 2 to page 3 gives page 2 with offset 0.5. The indicator is
                    // then redrawn on the next animation frame.
                    selectedPage = position
                    pageOffset = positionOffset
                    ViewCompat.postInvalidateOnAnimation(this)
                }
            }

            override fun onPageSelected(position: Int) = Unit
        })
    }

    override fun getCurrentPosition(): Int = viewPager.currentItem

    override fun setCurrentPosition(position: Int) = viewPager.setCurrentItem(position)

    /**
     * Zero when no adapter is set.
     */
    override fun getCount(): Int = viewPager.adapter?.count ?: 0
}

/*
 * ViewPager2 version of the same adapter for the indicator. Scroll callbacks push the page and
 * offset into the RtPagerIndicator and request a redraw on the next frame.
 */
package com.dradatro.android.ui.components.pagerindicator

import androidx.core.view.ViewCompat
import androidx.viewpager2.widget.ViewPager2

class ViewPager2Delegate(private val viewPager: ViewPager2) : ViewPagerDelegate {

    override fun setViewPagerListener(listener: ViewPagerListener) {
        // Each call registers another callback. The listener must be an RtPagerIndicator, or the
        // cast fails.
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                (listener as RtPagerIndicator).apply {
                    selectedPage = position
                    pageOffset = positionOffset
                    ViewCompat.postInvalidateOnAnimation(this)
                }
            }
        })
    }

    override fun getCurrentPosition(): Int = viewPager.currentItem

    /**
     * Always scrolls smoothly to the page.
     */
    override fun setCurrentPosition(position: Int) = viewPager.setCurrentItem(position, true)

    /**
     * Zero when no adapter is set.
     */
    override fun getCount(): Int = viewPager.adapter?.itemCount ?: 0
}

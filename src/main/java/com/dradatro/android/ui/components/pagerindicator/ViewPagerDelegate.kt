package com.dradatro.android.ui.components.pagerindicator

/**
 * A pager (ViewPager or ViewPager2) as the [RtPagerIndicator] sees it: its page count and current
 * page, and its scrolling reported to a [ViewPagerListener].
 */
interface ViewPagerDelegate {
    fun setViewPagerListener(listener: ViewPagerListener)

    fun getCurrentPosition(): Int

    fun setCurrentPosition(position: Int)

    fun getCount(): Int
}

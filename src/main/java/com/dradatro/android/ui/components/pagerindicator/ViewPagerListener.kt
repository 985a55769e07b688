package com.dradatro.android.ui.components.pagerindicator

/**
 * What a [ViewPagerDelegate] reports the pager's scrolling to (the [RtPagerIndicator]).
 */
interface ViewPagerListener

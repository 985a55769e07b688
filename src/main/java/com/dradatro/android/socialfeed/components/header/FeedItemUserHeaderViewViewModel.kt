/*
 * Holds the header data given to setup, which bind reads back.
 */
package com.dradatro.android.socialfeed.components.header

public class FeedItemUserHeaderViewViewModel(
    public val data: FeedItemUserHeaderView.Data,
)

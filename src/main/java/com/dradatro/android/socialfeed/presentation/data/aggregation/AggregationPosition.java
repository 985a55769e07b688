/*
 * Names four feed positions: the top, and after one, three or six entries.
 */
package com.dradatro.android.socialfeed.presentation.data.aggregation;

public enum AggregationPosition {
    TOP,
    AFTER_FIRST_POST,
    AFTER_THREE_POSTS,
    AFTER_SIX_POSTS_OR_ACTIVITIES;

}

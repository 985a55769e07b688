/*
 * Single-value enum; any switch over it has only AFTER_FIRST_POST to handle.
 */
package com.dradatro.android.socialfeed.presentation.data;

public enum AggregationPosition {
    AFTER_FIRST_POST
}

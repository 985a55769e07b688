package com.dradatro.android.network.arexternals.data;

import com.dradatro.android.network.base.data.Attributes;

/**
 * Adds nothing to Attributes; it only gives the adidas runners statistics their own attributes type
 * (as StatisticsAttributes does).
 */
public class ARStatisticsAttributes extends Attributes {
}

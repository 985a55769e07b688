/*
 * Adds no members and only gives Attributes a distinct type for statistics.
 */
package com.dradatro.android.network.arexternals.data;

import com.dradatro.android.network.base.data.Attributes;

public class StatisticsAttributes extends Attributes {
}

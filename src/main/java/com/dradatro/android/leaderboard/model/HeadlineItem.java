/*
 * List item type for a headline row, adding nothing to BaseListItem.
 */
package com.dradatro.android.leaderboard.model;

import com.dradatro.android.network.leaderboard.data.domainobjects.BaseListItem;

public final class HeadlineItem extends BaseListItem {
}

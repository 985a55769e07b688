/*
 * Renders the membership history rows in a lazily composed vertical list and picks a composable
 * for each row kind: header, engagement or divider.
 */
package com.dradatro.android.creatorsclub.ui.detail.adapter.membershiphistory.views

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dradatro.android.creatorsclub.ui.detail.adapter.membershiphistory.model.MembershipHistoryListItem
import com.dradatro.android.creatorsclub.ui.detail.adapter.membershiphistory.views.items.MembershipHistoryHeader
import com.dradatro.android.creatorsclub.ui.detail.adapter.membershiphistory.views.items.RenderDivider
import com.dradatro.android.creatorsclub.ui.detail.adapter.membershiphistory.views.items.RenderEngagement

@Composable
fun MembershipHistoryList(
    list: List<MembershipHistoryListItem>,
    modifier: Modifier = Modifier,
) {
    LazyColumn(modifier = modifier) {
        // Each element becomes its own lazy item, so rows are composed only as they scroll into
        // view. No keys are given, so items are identified by their position in the list.
        list.forEach { listItem ->
            item {
                when (listItem) {
                    is MembershipHistoryListItem.Header -> MembershipHistoryHeader(listItem)
                    is MembershipHistoryListItem.Engagement -> RenderEngagement(listItem)
                    is MembershipHistoryListItem.Divider -> RenderDivider()
                    else -> {}
                }
            }
        }
    }
}

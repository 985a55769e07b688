/*
 * Supplies a Comparator for sorting MemberEngagement lists by date.
 */
package com.dradatro.android.creatorsclub.ui.detail.adapter.history.usecase

import com.dradatro.android.creatorsclub.ui.detail.adapter.history.data.MemberEngagement

// Orders engagements by date, newest first.
internal class EngagementDateComparator() : Comparator<MemberEngagement> {
    override fun compare(engagement1: MemberEngagement, engagement2: MemberEngagement): Int {
        // The arguments are swapped, so dates 5 and 9 give compareValues(9, 5) > 0, placing 5
        // after 9.
        return compareValues(engagement2.date, engagement1.date)
    }
}

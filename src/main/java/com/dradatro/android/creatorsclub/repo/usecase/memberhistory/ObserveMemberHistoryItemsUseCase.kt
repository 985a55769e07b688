/*
 * Builds the member history list by merging stored engagements with redemption point entries,
 * re-emitting whenever either source changes. The engagements flow is deduplicated twice, once on
 * the whole value and once on its engagements list, so unchanged lists do not trigger a rebuild.
 * No list is emitted until the redemption points flow has produced a non-null value. Entries are
 * grouped by record id, entries without one stand alone, and the result is filtered and sorted
 * newest first.
 */
package com.dradatro.android.creatorsclub.repo.usecase.memberhistory

import com.dradatro.android.creatorsclub.RtMembership
import com.dradatro.android.creatorsclub.util.MembershipUtil.parseToLocalDateTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlin.math.max

class ObserveMemberHistoryItemsUseCase {

    private val redemptionPointsRepo = RtMembership.redemptionPointsRepo
    private val memberRepo = RtMembership.memberRepo

    /**
     * Each emission of either upstream flow rebuilds the whole list from scratch; no state is kept
     * between emissions.
     */
    fun observe(): Flow<List<MemberHistoryItem>> = memberRepo.memberLocalRepo.memberEngagementsFlow
        .distinctUntilChanged()
        .map { it.engagements }
        .distinctUntilChanged()
        .combine(redemptionPointsRepo.localRepo.pointsItems.filterNotNull()) { engagementList, redemptionList ->
            // Engagements and redemptions sharing a record id are merged into one history item
            val historyMap = mutableMapOf<Int, MemberHistoryItem>()
            val emptyPointsHistory = mutableListOf<MemberHistoryItem>()
            val maxSize = max(engagementList.size, redemptionList.size)

            // A single pass walks both lists by index; the size checks below skip whichever list
            // is shorter.
            for (idx in 0..maxSize) {
                if (idx < engagementList.size) {
                    val engagement = engagementList[idx]
                    val engagementId = engagement.engagementId
                    // If an earlier redemption already created this record, its engagementId is
                    // kept, but the date is always replaced by the engagement's date.
                    val currentItem = historyMap.getOrDefault(
                        engagement.recordId,
                        MemberHistoryItem(
                            engagementId = engagementId,
                            date = engagement.date.parseToLocalDateTime()
                        )
                    )
                    // When two engagements share a record id, the later one's points overwrite the
                    // earlier one's.
                    historyMap[engagement.recordId] = currentItem.copy(
                        levelPoints = engagement.points,
                        date = engagement.date.parseToLocalDateTime()
                    )
                }

                if (idx < redemptionList.size) {
                    val points = redemptionList[idx]
                    val recordId = points.recordId

                    // Redemptions without a record id cannot be matched, so each becomes its own
                    // history item.
                    if (recordId == null) {
                        emptyPointsHistory.add(
                            MemberHistoryItem(
                                engagementId = points.engagementId,
                                date = points.date.parseToLocalDateTime()
                            ).copy(
                                pointsToSpend = points.points
                            )
                        )
                    } else {
                        // For example, an engagement with record 7 and 5 points plus a redemption
                        // with record 7 and 2 points become one item with levelPoints 5 and
                        // pointsToSpend 2.
                        val currentItem = historyMap.getOrDefault(
                            recordId,
                            MemberHistoryItem(
                                engagementId = points.engagementId,
                                date = points.date.parseToLocalDateTime()
                            )
                        )
                        historyMap[points.recordId!!] = currentItem.copy(
                            pointsToSpend = points.points
                        )
                    }
                }
            }

            (emptyPointsHistory + historyMap.values)
                .toList()
                .filter { it.levelPoints != 0f || it.pointsToSpend != 0f }
                .sortedByDescending { it.date }
        }
}

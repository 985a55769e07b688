/*
 * Splits a bookmarked id into a training plan id and four integers (week, day, level, planned
 * days), returning null when the id does not fit that shape.
 */
package com.dradatro.android.results.features.bookmarkedworkouts

object BookmarkedPlanIdAdapter {

    // workoutId example: tp_group_1_1_2_7
    fun parseTrainingPlanId(bookmarkedId: String): ParsedTrainingPlanId? {
        var result : ParsedTrainingPlanId? = null
        // find matches anywhere in the string, and greedy (.+) keeps the last four numeric parts,
        // so "tp_group_1_1_2_7" gives "group", 1, 1, 2, 7, and "tp_a_1_2_3_4_5" gives tpId "a_1".
        val regexResult = "tp_(.+)_(\\d+)_(\\d+)_(\\d+)_(\\d+)".toRegex().find(bookmarkedId)
        // A successful match always has six group values (the whole match plus five groups), so
        // this test passes exactly when the regex matched.
        if ((regexResult?.groupValues?.size ?: 0) == 6) {
            // A numeric part too large for Int makes toIntOrNull return null, and the whole parse
            // then returns null.
            result = ParsedTrainingPlanId(
                regexResult!!.groupValues[1],
                regexResult.groupValues[2].toIntOrNull() ?: return null,
                regexResult.groupValues[3].toIntOrNull() ?: return null,
                regexResult.groupValues[4].toIntOrNull() ?: return null,
                regexResult.groupValues[5].toIntOrNull() ?: return null
            )
        }

        return result
    }

    data class ParsedTrainingPlanId(
        val tpId: String,
        val week:Int,
        val day:Int,
        val level:Int,
        val plannedDays: Int
    )
}

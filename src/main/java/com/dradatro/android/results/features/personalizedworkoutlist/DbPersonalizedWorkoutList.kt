/*
 * Holds one stored personalized workout list row, whose items list of workout links is kept in a
 * single String column and converted by the nested adapter.
 */
package com.dradatro.android.results.features.personalizedworkoutlist

import com.dradatro.android.results.features.personalizedworkoutlist.db.WorkoutLinksSqlAdapter
import com.dradatro.android.results.features.workoutlist.domain.WorkoutLink
import com.squareup.sqldelight.ColumnAdapter

data class DbPersonalizedWorkoutList(
    val id: String,
    val userId: String,
    val name: String,
    val locale: String,
    val uiSection: String,
    val items: List<WorkoutLink>,
) {
    /**
     * trimMargin drops everything up to each '|', so the dump prints one field per line without
     * the source indentation.
     */
    override fun toString(): String = """
  |DbPersonalizedWorkoutList [
  |  id: $id
  |  userId: $userId
  |  name: $name
  |  locale: $locale
  |  uiSection: $uiSection
  |  items: $items
  |]
  """.trimMargin()

    /**
     * Passing WorkoutLinksSqlAdapter as the items column adapter only compiles because it
     * implements ColumnAdapter<List<WorkoutLink>, String>.
     */
    class Adapter(
        linksAdapter: WorkoutLinksSqlAdapter,
    ) {
        val linksAdapter: ColumnAdapter<List<WorkoutLink>, String>

        init {
            this.linksAdapter = linksAdapter
        }
    }
}

/*
 * Models one row of the SoldaVik table, the type that SoldaVikQueries reads and inserts. The
 * exercises and affected_body_parts columns are stored as String and turned into lists by the
 * ColumnAdapter pair in Adapter. Unlike in DbBaseWorkout, durationSeconds, stream, previewFrom,
 * previewTo and exercises are non-null here.
 */
package com.dradatro.android.results.features.workout

import com.dradatro.android.results.features.exercisev2.BodyPart
import com.squareup.sqldelight.ColumnAdapter

data class DbSoldaVik(
    val id: String,
    val version: Long,
    val createdAt: Long,
    val updatedAt: Long,
    val deletedAt: Long?,
    val name: String,
    val published: Boolean,
    val locale: String,
    val premiumOnly: Boolean,
    val short_description: String,
    val description: String,
    val appropriateAtHome: Boolean,
    val image: String,
    val sharingImage: String?,
    val durationSeconds: Long,
    val stream: String,
    val previewFrom: Long,
    val previewTo: Long,
    val exercises: List<String>,
    val difficulty: Int?,
    val affected_body_parts: List<BodyPart>
) {
    /**
     * Labels use snake_case column names, so short_description and affected_body_parts print under
     * the same style of label as the camelCase fields.
     */
    override fun toString(): String = """
    |DbSoldaVik [
    |  id: $id
    |  version: $version
    |  created_at: $createdAt
    |  updated_at: $updatedAt
    |  deleted_at: $deletedAt
    |  name: $name
    |  published: $published
    |  locale: $locale
    |  premium_only: $premiumOnly
    |  short_description: $short_description
    |  description: $description
    |  appropriate_at_home: $appropriateAtHome
    |  image: $image
    |  sharing_image: $sharingImage
    |  duration_seconds: $durationSeconds
    |  stream: $stream
    |  preview_from: $previewFrom
    |  preview_to: $previewTo
    |  exercises: $exercises
    |  difficulty: $difficulty
    |  affected_body_parts: $affected_body_parts
    |]
    """.trimMargin()

    /**
     * Only the two list columns need conversion: each adapter's decode builds the list from the
     * stored String, and encode writes it back.
     */
    class Adapter(
        val exercisesAdapter: ColumnAdapter<List<String>, String>,
        val affectedBodyPartsAdapter: ColumnAdapter<List<BodyPart>, String>
    )
}

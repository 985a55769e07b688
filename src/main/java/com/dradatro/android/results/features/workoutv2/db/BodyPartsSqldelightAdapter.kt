/*
 * Stores a list of body parts in one text column as comma-joined enum names.
 */
package com.dradatro.android.results.features.workoutv2.db

import com.dradatro.android.results.features.exercisev2.BodyPart
import com.squareup.sqldelight.ColumnAdapter

class BodyPartsSqldelightAdapter : ColumnAdapter<List<BodyPart>, String> {
    /**
     * Names that match no BodyPart constant are dropped instead of failing the read.
     */
    override fun decode(databaseValue: String): List<BodyPart> = databaseValue.split(",").mapNotNull { bodyPart ->  runCatching { BodyPart.valueOf(bodyPart) }.getOrNull() }
    override fun encode(value: List<BodyPart>): String = value.joinToString(separator = ",") { it.name }
}

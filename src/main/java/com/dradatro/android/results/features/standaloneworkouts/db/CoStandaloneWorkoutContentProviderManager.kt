/*
 * Reads standalone workout rows from a content provider, running each query on the injected
 * dispatcher through withContext so callers suspend instead of blocking. All three lookups query
 * the same URI through the application context's resolver. The single-id and multi-id lookups map
 * cursor rows with Row.fromCursor, while the count lookup selects only COUNT(*). The list-based
 * filters build their SQL IN clauses inline from quoted values rather than passing selection
 * arguments.
 */
package com.dradatro.android.results.features.standaloneworkouts.db

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import com.dradatro.android.results.features.standaloneworkouts.db.tables.StandaloneWorkout.Row
import com.dradatro.android.results.features.standaloneworkouts.db.tables.StandaloneWorkout.Table
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class CoStandaloneWorkoutContentProviderManager(context: Context, private val dispatcher: CoroutineDispatcher) {

    val contentResolver: ContentResolver = context.applicationContext.contentResolver
    val contentUri: Uri = StandaloneWorkoutFacade.CONTENT_URI_STANDALONE_WORKOUT

    suspend fun getStandaloneWorkoutById(id: String): Row? = withContext(dispatcher) {
        contentResolver.query(
            contentUri,
            Table.COLUMNS,
            "id=?",
            arrayOf(id),
            null).use {

            // Only the first matching row is returned; a null cursor or no match yields null.
            if (it?.moveToNext() == true) {
                Row.fromCursor(it)
            } else {
                null
            }
        }
    }

    suspend fun getStandaloneWorkoutCount(excludedCategories: List<String>): Int =
        withContext(dispatcher) {

            // quotes inside a value are doubled so it stays a single SQL string literal
            val values = excludedCategories.joinToString(",") { "'${it.replace("'", "''")}'" }

            contentResolver.query(
                contentUri,
                arrayOf("COUNT(*)"),
                "category NOT IN (${values})",
                null,
                null).use {

                if (it?.moveToFirst() == true) {
                    it.getInt(0)
                } else {
                    0
                }
            } ?: 0
        }

    suspend fun getStandaloneWorkoutsByIds(ids: List<String>): List<Row> = withContext(dispatcher) {

        // quotes inside an id are doubled so it stays a single SQL string literal
        val workoutIdsJoined = ids.joinToString(",") { "'${it.replace("'", "''")}'" }

        contentResolver.query(
            contentUri,
            Table.COLUMNS,
            "id IN (${workoutIdsJoined})",
            null,
            null).use { cursor ->

            cursor?.let {
                // Each element is the same cursor moved forward one row, so map must read it
                // before the next moveToNext; the sequence runs lazily in order, so toList reads
                // every row in turn, and a null cursor gives an empty list.
                generateSequence { if (it.moveToNext()) it else null }
                    .map(Row::fromCursor)
                    .toList()
            } ?: listOf()
        }
    }
}

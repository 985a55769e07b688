/*
 * Removes the ExoPlayer cache stored under the one_rep_video folder name and drops the
 * StandaloneWorkout table. Each step has its own try block, so a failure in one does not skip the
 * other.
 */
package com.dradatro.android.results.contentProvider

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.dradatro.android.util.ComputationUtil
import java.io.File

internal fun dropLegacyVideoCacheAndTable(context: Context, database: SQLiteDatabase) {
    try {
        val cacheDir = File(context.filesDir, ComputationUtil.sha1Hex("one_rep_video"))
        val databaseProvider = ExoDatabaseProvider(context)
        try {
            SimpleCache.delete(cacheDir, databaseProvider)
        } finally {
            // The finally block closes the database provider even if SimpleCache.delete throws.
            databaseProvider.close()
        }
    } catch (expected: Exception) {

    }
    try {
        database.execSQL("DROP TABLE IF EXISTS StandaloneWorkout")
    } catch (e: Exception) {

    }
}

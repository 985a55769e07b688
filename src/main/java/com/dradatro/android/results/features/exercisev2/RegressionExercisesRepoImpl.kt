/*
 * Keeps swapped exercise ids as keys in a private SharedPreferences file. The file opens on an IO
 * dispatcher at construction. Each method joins that job first, so add, contains and remove block
 * their caller until loading ends.
 */
package com.dradatro.android.results.features.exercisev2

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class RegressionExercisesRepoImpl : RegressionExercisesRepo {

    /**
     * Null until the job sets it; the !! calls below rely on joining first.
     */
    var preferences: SharedPreferences? = null

    // Preferences are loaded in the background; every operation waits for this job first
    val job: Job

    init {
        val context: Application = Locator.instance.appContext
        job = GlobalScope.launch(RtDispatchers.io) {
            preferences = context.getSharedPreferences("swapped_exercises", Context.MODE_PRIVATE).apply {
                // getAll makes the file load on this IO thread.
                getAll()
            }
        }
    }

    override fun add(exerciseId: String) {
        runBlocking {
            job.join()
            // Only the key's presence is checked.
            preferences!!.edit().also { it.putString(exerciseId, "") }.apply()
        }
    }

    override fun contains(exerciseId: String) = runBlocking {
        job.join()
        preferences!!.contains(exerciseId)
    }

    override fun remove(exerciseId: String) {
        runBlocking {
            job.join()
            preferences!!.edit().also { it.remove(exerciseId) }.apply()
        }
    }

    /**
     * Clears all chosen regression exercises.
     */
    suspend fun reset() {
        job.join()
        // Afterwards contains is false for every id.
        preferences!!.edit().clear().apply()
    }
}

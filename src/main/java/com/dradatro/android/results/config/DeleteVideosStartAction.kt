/*
 * Once per install, deletes a fixed set of downloaded workout videos in every listed language,
 * then records this in shared preferences so later app starts skip the work. run blocks the caller
 * while it checks the workouts feature flag and the stored marker, deletes on the io dispatcher
 * and writes the marker. Every path that returns normally ends with onActionSuccess.
 */
package com.dradatro.android.results.config

import android.content.Context
import bolts.AppLinks
import com.dradatro.android.appstart.action.AppStartAction
import com.dradatro.android.appstart.action.AppStartActionCallback
import com.dradatro.android.common.util.DradatroBaseApplication
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.features.videoplayback.VideoRepo
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class DeleteVideosStartAction : AppStartAction {

    /**
     * Marker key in the "adidas_workouts" preferences file; it is set to true only after the
     * deletion loop has finished.
     */
    private val videosRemovedKey = "videos_removed"

    /**
     * 15 language codes times 9 video names gives 135 pairs, and so 270 deleteVideo calls.
     */
    private val languageCodes = listOf(
        "eng",
        "deu",
        "spa",
        "ita",
        "fra",
        "por",
        "zh_TW",
        "zh_CN",
        "tur",
        "rus",
        "jpn",
        "kor",
        "ces",
        "pol",
        "nld"
    )

    private val workoutVideoNames = listOf(
        "clap_jacks",
        "crossing_punches",
        "frog_squats",
        "inclined_wall_push_ups",
        "rockstars",
        "side_lunge_touchdown",
        "single_leg_deadlift",
        "skier_jumps",
        "wall_push_offs"
    )

    /**
     * runBlocking holds the calling thread until deletion and the marker write are done, so the
     * callback fires before run returns.
     */
    override fun run(callback: AppStartActionCallback) = runBlocking<Unit> {

        // With the flag off, the marker is not written, so deletion can still run on a later start
        // once the flag is on.
        if (!AppLinks.b0().adidasWorkoutsEnabled.get()) {
            callback.onActionSuccess()
            return@runBlocking
        }

        val videosRemoved =
            DradatroBaseApplication.getInstance().getSharedPreferences("adidas_workouts", Context.MODE_PRIVATE)
                .getBoolean(
                videosRemovedKey,
                false
            )

        if (videosRemoved) {
            callback.onActionSuccess()
            return@runBlocking
        }

        withContext(RtDispatchers.io) {
            removePreviousWorkoutsVideos()
        }

        // If the deletion throws, this write is skipped and the next start retries the deletion.
        DradatroBaseApplication.getInstance()
            .getSharedPreferences("adidas_workouts", Context.MODE_PRIVATE)
            .edit()
            .putBoolean(videosRemovedKey, true)
            .apply()

        callback.onActionSuccess()
    }

    private suspend fun removePreviousWorkoutsVideos() {
        val repo = VideoRepo()
        languageCodes.forEach { language ->
            workoutVideoNames.forEach { video ->
                repo.deleteVideo(video, language, true)
                repo.deleteVideo(video, language, false)
            }
        }
    }

}

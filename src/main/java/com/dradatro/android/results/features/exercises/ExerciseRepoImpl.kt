package com.dradatro.android.results.features.exercises

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.features.exercises.db.ExerciseContentProviderManager
import com.dradatro.android.results.features.exercises.db.tables.Exercise
import kotlinx.coroutines.withContext

/**
 * Default implementation of [ExerciseRepo] that uses [ExerciseContentProviderManager]
 * for database access and Android assets for image retrieval.
 *
 * @param application the application context, defaults to the RtApplication instance
 * @param manager the exercise content provider manager, defaults to the singleton instance
 */
class ExerciseRepoImpl(
    application: Application = RtApplication.getInstance(),
    private val manager: ExerciseContentProviderManager = ExerciseContentProviderManager.getInstance(application)
) : ExerciseRepo {

    /**
     * @see ExerciseRepo.getExerciseById
     */
    override suspend fun getExerciseById(id: String): Exercise.Row? =
        withContext(RtDispatchers.io) {
            // The query blocks, so it runs on the IO dispatcher rather than on the caller's
            // thread.
            manager.getExerciseById(id)
        }

    /**
     * @see ExerciseRepo.getExerciseImage
     */
    override suspend fun getExerciseImage(
        context: Context,
        imagePath: String
    ): Bitmap = withContext(RtDispatchers.io) {
        // The asset path is built from the image name without its side marker: "lunge_l" opens
        // "image/img_lunge.webp". If the asset is missing, open throws an IOException.
        context.assets
            .open("image/img_" + Exercise.stripSideSuffix(imagePath) + ".webp")
            .use {
                // Decoding uses the instrumented BitmapFactory wrapper and reads the stream on the
                // IO dispatcher as well.
                BitmapFactoryInstrumentation.decodeStream(it)
            }
    }

}

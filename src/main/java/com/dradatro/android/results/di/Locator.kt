/*
 * Builds and hands out the shared dependencies of the training results code from one object based
 * on ServiceLocator, with each property declared through a singleton or factory delegate whose
 * lambda constructs the value. Many builders start from appContext, which comes from
 * RtApplication, and several reach other properties, so building trainingDatabase reads sqlDriver
 * and then appContext, and building videoCache reads videoCacheFolderManager, storageManager and
 * appContext. The SQLDelight driver is private and reachable only through trainingDatabase. Two
 * kinds of coroutine scope are offered: the application's own scope and a main-dispatcher scope
 * for view code.
 */
package com.dradatro.android.results.di

import android.app.Application
import android.content.ContentResolver
import androidx.sqlite.db.SupportSQLiteDatabase
import com.google.gson.Gson
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.common.util.DradatroBaseApplication
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.db.TrainingDatabase
import com.dradatro.android.results.features.bookmarkedworkouts.BookmarkedWorkoutsLocator
import com.dradatro.android.results.features.entitysync.SyncUserGeneratedDataUseCase
import com.dradatro.android.results.features.entitysync.TrainingContentSync
import com.dradatro.android.results.features.entitysync.WorkoutListSync
import com.dradatro.android.results.features.exercisev2.ExerciseLocator
import com.dradatro.android.results.features.googlefit.GoogleFitHelper
import com.dradatro.android.results.features.imagedownload.ImageDownloadManager
import com.dradatro.android.results.features.inappfeedback.InAppFeedbackSettings
import com.dradatro.android.results.features.personalizedworkoutlist.UpdatePersonalizedWorkoutListsUseCase
import com.dradatro.android.results.features.storage.IStorageManager
import com.dradatro.android.results.features.storage.StorageManager
import com.dradatro.android.results.features.trainingplan.TrainingPlanLocator
import com.dradatro.android.results.features.videoplayer.VideoCache
import com.dradatro.android.results.features.videoplayer.VideoCacheFolderManager
import com.dradatro.android.results.features.workout.db.CoWorkoutSessionContentProviderManager
import com.dradatro.android.results.features.workoutv2.WorkoutLocator
import com.dradatro.android.results.lite.Database
import com.dradatro.android.results.remoteconfig.ResultsRemoteConfig
import com.dradatro.android.results.remoteconfig.SuggestedTrainingPlanExperiment
import com.dradatro.android.results.remoteconfig.TrainingABExperimentTracker
import com.dradatro.android.results.remoteconfig.TrainingRemoteConfig
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.util.di.ServiceLocator
import com.dradatro.android.util.simlocale.CheckDeviceInCountryUseCase
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlDriver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

object Locator : ServiceLocator() {

    /**
     * Returns the object itself, so Locator.instance and Locator refer to the same thing.
     */
    val instance: Locator get() = this

    val appContext: Application by singleton {
        RtApplication.getInstance()
    }

    /**
     * Requires the application from appContext to be a DradatroBaseApplication; otherwise the cast
     * throws when this lambda runs.
     */
    val applicationScope: CoroutineScope by singleton {
        (appContext as DradatroBaseApplication).applicationScope
    }

    val briteContentResolver: ContentResolver by singleton {
        appContext.contentResolver
    }

    val userRepo: UserRepo by factory {
        UserServiceLocator.userRepo
    }

    val bookmarkedWorkoutsLocator: BookmarkedWorkoutsLocator by singleton {
        BookmarkedWorkoutsLocator()
    }

    val exerciseLocator: ExerciseLocator by singleton {
        ExerciseLocator()
    }

    val workoutLocator: WorkoutLocator by singleton {
        WorkoutLocator()
    }

    val dateTimeLocator: DateTimeLocator by singleton {
        DateTimeLocator()
    }

    val inAppFeedbackSettings: InAppFeedbackSettings by singleton {
        InAppFeedbackSettings(appContext)
    }

    val contentSync: TrainingContentSync by singleton {
        // Reads the repository straight from UserServiceLocator rather than through the userRepo
        // property above; workoutListSync does the same.
        TrainingContentSync(appContext, UserServiceLocator.userRepo)
    }

    val googleFitHelper: GoogleFitHelper by singleton {
        GoogleFitHelper()
    }

    val gson: Gson by singleton {
        Gson()
    }

    /**
     * Opens the file training_content.db with Database.Schema; trainingDatabase is the only member
     * here that uses this driver.
     */
    private val sqlDriver: SqlDriver by singleton {
        AndroidSqliteDriver(
            schema = Database.Schema,
            context = appContext,
            name = "training_content.db",
            callback = object : AndroidSqliteDriver.Callback(Database.Schema) {
                override fun onOpen(db: SupportSQLiteDatabase) {
                    db.execSQL("PRAGMA foreign_keys=ON;")
                }
            }
        )
    }

    val trainingDatabase: TrainingDatabase by singleton {
        TrainingDatabase(sqlDriver)
    }

    val workoutListSync: WorkoutListSync by singleton {
        WorkoutListSync(appContext, UserServiceLocator.userRepo)
    }

    val personalizedWorkoutListFetch: UpdatePersonalizedWorkoutListsUseCase by singleton {
        UpdatePersonalizedWorkoutListsUseCase()
    }

    val syncUserGeneratedDataUseCase: SyncUserGeneratedDataUseCase by singleton {
        // Building this use case reads workoutListSync, so that sync object is constructed first
        // if it has not been already.
        SyncUserGeneratedDataUseCase(workoutListSync)
    }

    val trainingPlanLocator: TrainingPlanLocator by singleton {
        TrainingPlanLocator()
    }

    val storageManager: IStorageManager by singleton {
        StorageManager(appContext)
    }

    val videoCacheFolderManager: VideoCacheFolderManager by singleton {
        // Depends on storageManager, which in turn needs appContext.
        VideoCacheFolderManager(storageManager = storageManager)
    }

    val videoCache: VideoCache by singleton {
        VideoCache(videoCacheFolderManager)
    }

    val remoteConfig: TrainingRemoteConfig by singleton {
        // Each of the two remote config builders calls the TrainingABExperimentTracker constructor
        // itself, so remoteConfig and resultsRemoteConfig never receive the same tracker object.
        TrainingRemoteConfig(appContext, TrainingABExperimentTracker())
    }

    val resultsRemoteConfig: ResultsRemoteConfig by singleton {
        ResultsRemoteConfig(appContext, TrainingABExperimentTracker(), SuggestedTrainingPlanExperiment())
    }

    val imageDownloadManager: ImageDownloadManager by singleton {
        ImageDownloadManager(appContext)
    }

    val viewScope: CoroutineScope by factory {
        // The SupervisorJob keeps a failing child coroutine from cancelling its siblings in this
        // scope, and work started here runs on the main dispatcher unless a child picks another.
        CoroutineScope(SupervisorJob() + RtDispatchers.main)
    }

    // Uses the SIM country when known, otherwise the device locale's country.
    val isRussianUser: Boolean by singleton {
        val useCase = CheckDeviceInCountryUseCase()
        val application = appContext
        val simLocaleRepo = useCase.simLocaleRepo
        try {
            val simCountry = simLocaleRepo.getSimCountry(application)
            // A null or blank SIM country falls through to the locale branch; a non-blank one
            // decides alone, so SIM "de" gives false even when the locale country is "RU".
            if (!simCountry.isNullOrBlank()) {
                // The comparison ignores case, so SIM country "RU" or "ru" both give true.
                simCountry.equals("ru", ignoreCase = true)
            } else {
                val country = simLocaleRepo.locale.country
                // Example: no SIM country and locale country "RU" gives true; an empty locale
                // country gives false.
                !country.isNullOrBlank() && country.equals("ru", ignoreCase = true)
            }
        } catch (e: Exception) {
            // Any exception from reading the SIM or locale turns the result into false instead of
            // propagating.
            false
        }
    }

    val coWorkoutSessionContentProviderManager: CoWorkoutSessionContentProviderManager by singleton {
        // Receives appContext like most of the builders above.
        CoWorkoutSessionContentProviderManager(appContext)
    }
}

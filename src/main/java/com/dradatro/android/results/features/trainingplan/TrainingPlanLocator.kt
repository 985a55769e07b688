/*
 * Wires up the training-plan feature's objects through the inherited singleton and factory
 * delegates. The builder lambdas read other properties of this locator, so asking for
 * trainingPlanModel first pulls in repo, and repo in turn pulls in both content-provider managers.
 * The application context and the user repository come from the global Locator.
 */
package com.dradatro.android.results.features.trainingplan

import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.main.plantab.LocalResourcesPlanRepository
import com.dradatro.android.results.features.main.plantab.PlanRepository
import com.dradatro.android.results.features.trainingplan.db.RxTrainingPlanContentProviderManager
import com.dradatro.android.results.features.trainingplan.db.TrainingPlanContentProviderManager
import com.dradatro.android.results.features.trainingplan.db.TrainingPlanRepository
import com.dradatro.android.results.features.trainingplan.notifications.TrainingPlanNotificationSettings
import com.dradatro.android.results.features.trainingplan.notifications.usecases.RemovePendingTrainingPlanNotificationsUseCase
import com.dradatro.android.results.features.trainingplan.notifications.usecases.ScheduleUpcomingTrainingPlanNotificationUseCase
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.TrainingPlanOverviewInteractor
import com.dradatro.android.results.features.trainingplan.obretro.TrainingPlanModel
import com.dradatro.android.results.features.trainingplan.obretro.TrainingPlanSync
import com.dradatro.android.results.features.trainingplan.obretro.TrainingPlanTracker
import com.dradatro.android.util.di.ServiceLocator

class TrainingPlanLocator : ServiceLocator() {

    /**
     * Obtained through the manager's getInstance with the application context, whereas the
     * reactive manager below is constructed here from the content resolver.
     */
    val contentProvider by singleton { TrainingPlanContentProviderManager.getInstance(Locator.appContext) }
    val rxContentProvider by singleton { RxTrainingPlanContentProviderManager(Locator.appContext.contentResolver) }
    /**
     * Typed as the PlanRepository interface, so callers see only that contract, and it reads
     * through the reactive content-provider manager.
     */
    val localResourcesPlanRepository: PlanRepository by singleton { LocalResourcesPlanRepository(rxContentProvider) }
    /**
     * Needs both the plain and the reactive manager plus the user repository from the global
     * Locator.
     */
    val repo by singleton {
        TrainingPlanRepository(
            contentProvider,
            rxContentProvider,
            Locator.userRepo
        )
    }

    val tracker by singleton { TrainingPlanTracker(Locator.appContext) }

    val sync by singleton { TrainingPlanSync(Locator.appContext) }

    val scheduleNotificationUseCase by singleton { ScheduleUpcomingTrainingPlanNotificationUseCase() }

    val removeNotificationsUseCase by singleton { RemovePendingTrainingPlanNotificationsUseCase() }

    val notificationSettings by singleton { TrainingPlanNotificationSettings() }

    /**
     * Runs on the RtDispatchers IO dispatcher and receives both notification use cases but not
     * notificationSettings.
     */
    val trainingPlanModel by singleton {
        TrainingPlanModel(
            repo = repo,
            tracker = tracker,
            sync = sync,
            scheduleNotifications = scheduleNotificationUseCase,
            removeNotifications = removeNotificationsUseCase,
            userRepo = Locator.userRepo,
            dispatcher = RtDispatchers.io
        )
    }

    /**
     * The only member declared with factory instead of singleton, and it takes no dependencies.
     */
    val trainingPlanOverviewInteractor by factory { TrainingPlanOverviewInteractor() }
}

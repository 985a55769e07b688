/*
 * Schedules the next training plan notification in a fire-and-forget coroutine on the IO
 * dispatcher. It then reports the app start action as finished.
 */
package com.dradatro.android.results.config.appstartactions

import com.dradatro.android.appstart.action.AppStartAction
import com.dradatro.android.appstart.action.AppStartActionCallback
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class TrainingPlanNotificationAppStartAction: AppStartAction {
    private val dispatcher: CoroutineDispatcher = RtDispatchers.io
    override fun run(callback: AppStartActionCallback) {
        GlobalScope.launch(dispatcher) {
            Locator.instance.trainingPlanLocator.scheduleNotificationUseCase.scheduleNextNotification()
        }
        // This call runs straight after the launch, so completion is reported before the
        // scheduling has finished.
        callback.onFinished()
    }
}

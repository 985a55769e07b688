/*
 * Runs one of four fixed operations when called, with the integer type choosing which one and the
 * untyped receiver, key and argument cast to whatever that operation needs. Type 0 loads a Lottie
 * composition from a zip stream, 1 calls handleMissingData, 2 starts UserBlockedActivity, and any
 * other value checks whether a training plan is locked. Each type must be built with fields of
 * matching runtime types, or call throws ClassCastException.
 */
package app.callables

import android.content.Context
import com.airbnb.lottie.LottieCompositionFactory
import com.dradatro.android.appstart.blocked.UserBlockedActivity
import com.dradatro.android.appstart.blocked.UserBlockedViewState
import com.dradatro.android.appstart.handleMissingData
import com.dradatro.android.login.contract.LoginDependencies
import com.dradatro.android.results.features.trainingplan.isPlanLocked
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.TrainingPlanOverviewInteractor
import com.dradatro.android.user2.UserRepo
import io.reactivex.Single
import java.util.concurrent.Callable
import java.util.zip.ZipInputStream

class DispatchCallable(
    val receiver: Any,
    val key: String,
    val argument: Any,
    val type: Int
) : Callable<Any?> {

    /**
     * Fills argument with UserBlockedViewState.GENERAL_BLOCKED, which matches the type 2 branch,
     * where argument is read as a UserBlockedViewState.
     */
    constructor(
        single: Single<*>,
        blockedEventType: String,
        type: Int
    ) : this(single, blockedEventType, UserBlockedViewState.GENERAL_BLOCKED, type)

    override fun call(): Any? {
        when (type) {
            // Blocks the calling thread until the composition is parsed, with key passed as
            // Lottie's cache key.
            0 -> return LottieCompositionFactory.fromZipStreamSync(
                receiver as Context,
                argument as ZipInputStream,
                key
            )
            1 -> return handleMissingData(
                argument as LoginDependencies.UserInteractor,
                receiver as Single<Context>,
                key
            )
            2 -> return UserBlockedActivity.start(
                receiver as Single<Context>,
                argument as UserBlockedViewState,
                key
            )
            else -> {
                val interactor = receiver as TrainingPlanOverviewInteractor
                val userRepo = argument as UserRepo
                // When no plan has this id, call returns false without calling isPlanLocked.
                val trainingPlan = interactor.contentProviderManager.getTrainingPlanById(key)
                    ?: return false
                return isPlanLocked(
                    trainingPlan.toPlanData(interactor.context),
                    userRepo
                )
            }
        }
    }
}

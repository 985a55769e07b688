/*
 * Decides, as an RxJava Single, whether the paywall should appear after a workout. Gold users
 * always get false. Other users get the answer from the dynamic paywall's settings helper.
 */
package com.dradatro.android.results.purchase.usecase

import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.dynamicpaywall.RtDynamicPaywall
import com.dradatro.android.dynamicpaywall.preferences.PaywallSettingsRepository
import com.dradatro.android.results.ResultsApplication
import com.dradatro.android.results.di.Locator
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle

class GetPaywallSettingsUseCase {

    private val paywall = RtDynamicPaywall(
        config = (RtApplication.getInstance() as ResultsApplication).dynamicPaywallConfig,
        gson = Locator.instance.gson,
        application = Locator.instance.appContext
    )

    internal val userRepo: UserRepo = UserServiceLocator.getUserRepo()

    internal val paywallSettingsRepository = PaywallSettingsRepository(Locator.instance.appContext)

    /**
     * rxSingle runs the block on each subscription, and because no dispatcher is given it runs on
     * Dispatchers.Default. The gold check short-circuits, so the settings helper is consulted only
     * for non-gold users.
     */
    fun shouldShowPaywallAfterWorkoutRx(): Single<Boolean> = rxSingle {
        if (userRepo.isGoldUser()) false
        else paywall.settingsHelper.shouldShowNextPostActivityAppearance()
    }

}

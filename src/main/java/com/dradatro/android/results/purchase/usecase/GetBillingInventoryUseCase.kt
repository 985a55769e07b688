/*
 * Runs the billing inventory query on a background dispatcher and reduces the outcome to Success
 * or Failure. Connectivity is checked first, so with no connection the call fails without touching
 * billing. Gold users succeed without any query. Everyone else goes through connect, a blocking
 * query and disconnect on the helper, and any exception thrown along that path becomes Failure.
 */
package com.dradatro.android.results.purchase.usecase

import android.app.Application
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.billing.BillingHelper
import com.dradatro.android.common.ProjectConfiguration
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.purchase.data.SkuType
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.util.BuildUtil
import com.dradatro.android.util.connectivity.ConnectivityReceiver
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.withContext

/**
 * Every constructor parameter has a default built from app-wide singletons, so the use case can be
 * created with no arguments or given substitutes.
 */
class GetBillingInventoryUseCase(
    private val billingHelper: BillingHelper = BillingHelper(
        SkuType.getAllSkuIds(),
        ProjectConfiguration.getInstance().licensingKey,
        BuildUtil.isDevelopmentBuild(),
        false
    ),
    // Billing is only queried while a connection is available
    private val isBillingEnabled: () -> Boolean = {
        val context = Locator.instance.appContext.applicationContext
        ConnectivityReceiver.getInstance(
            context as Application,
            GlobalScope
        ).isConnected()
    },
    private val dispatcher: CoroutineDispatcher = RtDispatchers.io
) {

    // The connectivity check comes before the gold check, so an offline gold user still gets
    // Failure.
    suspend operator fun invoke(): Result = withContext(dispatcher) {
        if (!isBillingEnabled()) {
            Result.Failure
        } else {
            if (UserServiceLocator.getUserRepo().isGoldUser()) {
                Result.Success
            } else {
                try {
                    // The helper must be connected before queryDataBlocking, which holds the
                    // dispatcher thread until the query returns.
                    billingHelper.connect(RtApplication.getInstance())
                    billingHelper.queryDataBlocking()
                    billingHelper.disconnect()
                    Result.Success
                } catch (e: Exception) {
                    Result.Failure.also { e.message }
                }
            }
        }
    }

    // Because the class is sealed with two singleton objects, callers can match on it
    // exhaustively.
    sealed class Result {
        object Success : Result()
        object Failure : Result()
    }
}

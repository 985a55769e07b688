/*
 * Loads the billing inventory on the given dispatcher, which is the IO one by default, but only
 * for users who are not premium. It sets up the billing helper with the application instance,
 * queries the inventory and then disposes the helper, in that order. Premium users skip billing
 * entirely. If one of these steps throws, the exception message is logged and the call still
 * completes.
 */
package com.dradatro.android.results.purchase.experiment

import androidx.mediarouter.app.MediaRouterThemeHelper

import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.billing.BillingHelper
import com.dradatro.android.gold.util.GoldUtils
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.purchase.sku.SkuType
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.util.BuildUtil

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * The default helper covers every SKU id and uses the app's billing key and the debug-build flag.
 */
class GetBillingInventoryUseCase(
    private val billingHelper: BillingHelper = BillingHelper(null, SkuType.getAllSkuIds(), GoldUtils.getBillingKey(), BuildUtil.isDebugBuild(), false),
    private val dispatcher: CoroutineDispatcher = RtDispatchers.io
) {
    sealed class Result {
        object Success : Result()
        object Failure : Result()
    }

    suspend operator fun invoke() =
        withContext(dispatcher) {
            // premium users don't need the billing inventory
            if (!UserServiceLocator.getUserRepo().isPremium.invoke()) {
                try {
                    billingHelper.setup(RtApplication.getInstance())
                    billingHelper.queryInventory()
                    billingHelper.dispose()
                    Result.Success
                } catch (e: Exception) {
                    MediaRouterThemeHelper.I("QuestionnaireActivity", e.message)
                    Result.Success
                }
            } else {
                Result.Success
            }
        }
}

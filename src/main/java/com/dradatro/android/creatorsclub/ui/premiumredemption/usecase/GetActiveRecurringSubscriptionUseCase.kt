/*
 * Reports whether the store user has a recurring active purchase, as a flow of states. Invoking it
 * builds a flow that emits Requesting, then checks connectivity. When online it queries the
 * billing repo with the configured store name as the user id. When offline it emits
 * NoInternetConnection, and any exception thrown inside the flow becomes Failed.
 */
package com.dradatro.android.creatorsclub.ui.premiumredemption.usecase

import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.creatorsclub.RtMembership
import com.dradatro.android.creatorsclub.config.MembershipConfig
import com.dradatro.android.creatorsclub.model.ActivePurchase
import com.dradatro.android.creatorsclub.repo.remote.BillingRepo
import com.dradatro.android.util.connectivity.ConnectivityReceiver
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

internal class GetActiveRecurringSubscriptionUseCase {

  private val connectivityReceiver = ConnectivityReceiver.create(RtApplication.getInstance(), GlobalScope)

  private val billingRepo = BillingRepo()

  private val membershipConfig: MembershipConfig = RtMembership.getConfig()

  private val dispatcher: CoroutineDispatcher = Dispatchers.IO

  // Emits Requesting, then either the first recurring active purchase or the offline/failure state
  suspend operator fun invoke(): Flow<Result> = withContext(dispatcher) {
    flow {
      emit(Result.Requesting)
      if (connectivityReceiver.isConnected()) {
        val activePurchases = billingRepo.getActivePurchases(userId = membershipConfig.storeName)
        // find returns the first recurring purchase in list order, so Success carries null when
        // none is recurring and callers must handle that.
        val activePurchase = activePurchases.find { it.recurring }
        emit(Result.Success(activePurchase))
      } else {
        emit(Result.NoInternetConnection)
      }
    }.catch {
      emit(Result.Failed)
    }
  }

  sealed class Result {
    object Requesting : Result()
    object Failed : Result()
    object NoInternetConnection : Result()
    data class Success(val activePurchase: ActivePurchase?) : Result()
  }
}

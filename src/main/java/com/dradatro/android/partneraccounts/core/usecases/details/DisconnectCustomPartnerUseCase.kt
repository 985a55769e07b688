/*
 * Runs update and then disconnect on the IO dispatcher for a custom partner, returning Success
 * only when both calls complete. A null model returns Failure with an IllegalArgumentException,
 * and an Exception from either call is returned as Failure.
 */
package com.dradatro.android.partneraccounts.core.usecases.details

import com.dradatro.android.partneraccounts.core.domain.custompartners.CustomPartnerConnectionModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DisconnectCustomPartnerUseCase(private val connectionModel: CustomPartnerConnectionModel?) {

    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    sealed class DisconnectionResult {
        object Success : DisconnectionResult()
        class Failure(val exception: Exception) : DisconnectionResult()
    }

    suspend fun disconnect(): DisconnectionResult = withContext(dispatcher) {
        val model = connectionModel ?: return@withContext DisconnectionResult.Failure(IllegalArgumentException())
        try {
            // Because update runs first, disconnect is never called if update throws.
            model.update()
            model.disconnect()
            return@withContext DisconnectionResult.Success
        } catch (e: Exception) {
            return@withContext DisconnectionResult.Failure(e)
        }
    }
}

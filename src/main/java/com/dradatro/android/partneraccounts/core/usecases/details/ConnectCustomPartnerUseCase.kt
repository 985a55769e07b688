/*
 * Runs a custom partner's connect call on the IO dispatcher and turns the outcome into a
 * ConnectionResult. A null model returns Failure with an IllegalArgumentException and calls
 * nothing. An SDK partner whose connect completes gives Success, while a web view partner gives
 * Started. Any Exception thrown by connect is caught and returned as Failure.
 */
package com.dradatro.android.partneraccounts.core.usecases.details

import com.dradatro.android.partneraccounts.core.domain.custompartners.CustomPartnerConnectionModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ConnectCustomPartnerUseCase(private val connectionModel: CustomPartnerConnectionModel?) {

    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    sealed class ConnectionResult {
        object Success : ConnectionResult()
        object Started : ConnectionResult()
        class Failure(val exception: Exception) : ConnectionResult()
    }

    suspend fun connect(): ConnectionResult = withContext(dispatcher) {
        val model = connectionModel ?: return@withContext ConnectionResult.Failure(IllegalArgumentException())
        try {
            // The when is the try block's value and has no else branch, so it must cover every
            // subtype of CustomPartnerConnectionModel.
            when (model) {
                is CustomPartnerConnectionModel.SDKConnectionPartner -> handleConnect(model)
                is CustomPartnerConnectionModel.WebViewConnectionPartner -> handleConnectStarted(model)
            }
        } catch (e: Exception) {
            ConnectionResult.Failure(e)
        }
    }

    private suspend fun handleConnect(partner: CustomPartnerConnectionModel.SDKConnectionPartner): ConnectionResult.Success {
        partner.connect()
        return ConnectionResult.Success
    }

    private suspend fun handleConnectStarted(partner: CustomPartnerConnectionModel.WebViewConnectionPartner): ConnectionResult.Started {
        partner.connect()
        return ConnectionResult.Started
    }
}

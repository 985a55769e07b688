/*
 * Fetches an app secret by id from the network secrets source and converts it into a Secret. Any
 * failure except coroutine cancellation is wrapped in an AppSecretsException that carries the id.
 */
package com.dradatro.android.secrets

import com.dradatro.android.network.appsecrets.RtNetworkAppSecrets
import com.dradatro.android.secrets.data.toSecret
import com.dradatro.android.secrets.domain.AppSecretsException
import com.dradatro.android.secrets.domain.Secret
import kotlin.coroutines.cancellation.CancellationException

object RtSecrets {

    enum class Id {
        Mapbox
    }

    suspend fun getSecret(id: Id): Secret = try {
        val appSecrets = when (id) {
            Id.Mapbox -> RtNetworkAppSecrets.getAppSecrets()
        }

        when (id) {
            // A null mapboxSecret makes the !! throw, and the catch below wraps that error.
            Id.Mapbox -> appSecrets.mapboxSecret!!.toSecret()
        }
    } catch (cancellation: CancellationException) {
        throw cancellation
    } catch (throwable: Exception) {
        throw AppSecretsException(id, throwable)
    }
}

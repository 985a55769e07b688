package com.dradatro.android.partneraccounts.core.domain.custompartners

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.dradatro.android.partneraccounts.core.domain.ConnectionType

/**
 * Sealed, so every connection model is either an SDK or a WebView partner and a `when` over it
 * needs no else branch.
 */
sealed class CustomPartnerConnectionModel {
    abstract fun update()

    /**
     * What the partner's SDK or web view does when the user connects or disconnects it.
     */
    interface Callbacks {
        suspend fun connect()

        suspend fun disconnect()
    }

    suspend fun connect() = when (this) {
        is SDKConnectionPartner -> callbacks.connect()
        is WebViewConnectionPartner -> callbacks.connect()
    }

    suspend fun disconnect() = when (this) {
        is SDKConnectionPartner -> callbacks.disconnect()
        is WebViewConnectionPartner -> callbacks.disconnect()
    }

    /**
     * Data class to contain details about a Partner that is being connected to via SDK.
     * @param connectionType the type of connection being used.
     * @param isPartnerConnected the current state of the connection between the App and the partner (boolean).
     * @param isPartnerEnabled the status of the partner's enabled state (boolean).
     * @param activityResultLauncher the launcher that will be used to read/write data to/from the partner SDK.
     * @param callbacks contains the generic callbacks used for observing the state of the partner connection.
     */
    data class SDKConnectionPartner(
        val connectionType: ConnectionType?,
        val isPartnerConnected: Boolean = false,
        val isPartnerEnabled: Boolean = false,
        val activityResultLauncher: ActivityResultLauncher<Intent>? = null,
        val callbacks: Callbacks
    ) : CustomPartnerConnectionModel() {
        // All properties are val, so a changed connection state is expressed by copy(), not by
        // mutating this instance.
        override fun update() {}
    }

    /**
     * Data class to contain details about a Partner that is being connected to via a WebView.
     * @param connectionType the type of connection being used.
     * @param isPartnerConnected the current state of the connection between the App and the partner (boolean).
     * @param isPartnerEnabled the status of the partner's enabled state (boolean).
     * @param partnerName the name (ID) of the partner.
     * @param userId the user ID used by the partner.
     * @param webPortal the path used by the WebView for the initial webpage.
     * @param authorizationPath the path used by the WebView for the subsequent webpage.
     * @param finalRegex the last part of the authorizationPath that will be used to validate the connection to the partner is ongoing.
     * @param activityResultLauncher the launcher that will be used to read/write data to/from the partner SDK.
     * @param callbacks contains the generic callbacks used for observing the state of the partner connection.
     */
    data class WebViewConnectionPartner(
        val connectionType: ConnectionType?,
        val isPartnerConnected: Boolean = false,
        val isPartnerEnabled: Boolean = false,
        val partnerName: String?,
        val userId: String?,
        val webPortal: String?,
        val authorizationPath: String?,
        val finalRegex: String?,
        val activityResultLauncher: ActivityResultLauncher<Intent>? = null,
        val callbacks: Callbacks
    ) : CustomPartnerConnectionModel() {
        /**
         * As with the SDK partner, this instance is never changed; use copy() to reflect a new
         * connection or enabled state.
         */
        override fun update() {}
    }
}

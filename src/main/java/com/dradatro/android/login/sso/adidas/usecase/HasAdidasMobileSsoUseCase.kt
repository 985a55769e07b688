/*
 * Reports whether a usable SSO account is on the device, running the check on the IO dispatcher.
 * The result is true only when the config flag read at construction is set and at least one
 * account remains after filterOutRegionProfiles. Any exception from the store or the filter yields
 * false.
 */
package com.dradatro.android.login.sso.adidas.usecase

import com.lorvidex.mobile.sso.deviceaccount.SecureStore
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.login.config.LoginConfig
import com.dradatro.android.login.sso.adidas.AdidasMobileSsoRepo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class HasAdidasMobileSsoUseCase {
    private val secureStore: SecureStore = AdidasMobileSsoRepo.secureStore
    /**
     * Read once per instance, so a later config change is not seen by an existing use case.
     */
    private val mobileSsoEnabled = LoginConfig.fromContext(RtApplication.getInstance()).isRegistrationEnabled
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    suspend fun hasAdidasMobileSso(): Boolean {
        return withContext(dispatcher) {
            try {
                if (mobileSsoEnabled) {
                    secureStore.getAccounts()
                        .filterOutRegionProfiles()
                        .isNotEmpty()
                } else {
                    false
                }
            } catch (e: Exception) {
                false
            }
        }
    }
}

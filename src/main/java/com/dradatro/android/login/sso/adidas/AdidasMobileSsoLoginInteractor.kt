/*
 * Runs one mobile SSO login attempt as an Rx Completable that completes only when the user selects
 * an account. If SSO is unavailable, it fails at once. Otherwise, on the IO dispatcher, it clears
 * a logged-in user whose ids differ from the stored device account, then shows the
 * account-selection bottom sheet and waits for its event. Closing the sheet or choosing other
 * providers fails the Completable, with a different exception type for each.
 */
package com.dradatro.android.login.sso.adidas

import android.content.Context
import com.dradatro.android.login.contract.LoginDependencies
import com.dradatro.android.login.sso.adidas.usecase.HasAdidasMobileSsoUseCase
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.user2.accounthandler.DeviceAccountDataSource
import io.reactivex.Completable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.withContext

class AdidasMobileSsoLoginInteractor : LoginDependencies.AdidasMobileSsoInteractor {
    private val hasAdidasMobileSsoUseCase: HasAdidasMobileSsoUseCase = HasAdidasMobileSsoUseCase()
    private val deviceAccountDataSource: DeviceAccountDataSource = UserServiceLocator.getDeviceAccountDataSource()
    private val userRepo: UserRepo = UserServiceLocator.getUserRepo()
    private val ioDispatcher = Dispatchers.IO
    private val tag = "AdidasMobileSsoLoginInteractor"

    /**
     * Nothing runs until the Completable is subscribed, and each subscription repeats the whole
     * attempt.
     */
    override fun tryAdidasMobileSsoLogin(context: Context): Completable = rxCompletable {
        if (hasAdidasMobileSsoUseCase.hasAdidasMobileSso()) {
            // The withContext block yields the Event from selectAccount, and the when matches all
            // three Event cases.
            when (withContext(ioDispatcher) {
                // Clear the data of a logged in user who doesn't match the stored device account.
                if (userRepo.loggedIn()) {
                    val guid = userRepo.guid()
                    val social = userRepo.userId()
                    val isValid = deviceAccountDataSource.isStoredUserTheSame(social, guid)
                    if (!isValid) {
                        userRepo.clearUserData(false)
                    }
                }

                AdidasMobileSsoBottomSheetFragment.selectAccount(context)
            }) {
                Event.CloseBottomSheet -> {
                    throw AdidasSsoCloseBottomSheetException("Adidas Mobile Sso skipped")
                }
                Event.LoginWithOtherProviders -> {
                    throw AdidasSsoLoginWithOtherProvidersException("Adidas Mobile Sso failed")
                }
                Event.AccountSelect -> {}
            }
        } else {
            throw IllegalStateException("Adidas Mobile Sso not possible")
        }
    }
}

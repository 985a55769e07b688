/*
 * Supplies the two header text resources for the updated terms screen. When the terms are
 * accepted, it sets the repo's agbAccepted flag and starts a background updateUser call.
 */
package com.dradatro.android.login.termsofservice.updatedtermsofservice

import android.util.Log
import com.dradatro.android.login.R
import com.dradatro.android.user2.UserRepo
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class UpdatedTermsOfServiceInteractor(private val userRepo: UserRepo) :
        UpdatedTermsOfServiceContract.Interactor {

    override fun getHeaderHeadline() = R.string.updated_terms_of_service_headline
    override fun getHeaderSubline() = R.string.updated_terms_of_service_subline
    override fun onTermsAccepted() {
        userRepo.agbAccepted.set(true)
        try {
            // GlobalScope is bound to no lifecycle, so the update keeps running after this
            // interactor or its screen is gone.
            GlobalScope.launch {
                userRepo.updateUser()
            }
        } catch (e: Exception) {
            Log.i("UpdatedTermsOfServiceInteractor", "Updated user with accepted AGB")
        }
    }
}

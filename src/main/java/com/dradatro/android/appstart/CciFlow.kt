package com.dradatro.android.appstart

import android.content.Context
import com.dradatro.android.appstart.cci.CciConsentActivity
import com.dradatro.android.appstart.cci.CciConsentResult
import com.dradatro.android.user2.AicMigrationState
import com.dradatro.android.user2.UserServiceLocator
import io.reactivex.Single

/**
 * The CCI consent step of the start flow: a user whose account migration waits for the consent
 * (PREPARE) is asked on the consent screen; everyone else goes on as if accepted.
 */
object CciFlow {
    fun run(contextProvider: Single<Context>, invokerLocation: String): Single<CciConsentResult> {
        val userRepo = UserServiceLocator.getUserRepo3()
        return if (userRepo.loggedIn() && userRepo.aicMigrationState() == AicMigrationState.PREPARE) {
            CciConsentActivity.start(contextProvider)
        } else {
            Single.just(CciConsentResult.ACCEPTED)
        }
    }
}

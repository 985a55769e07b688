/*
 * Entry points that start RnaUpdateService, guarded or unguarded, but only for a logged-in user
 * whose abilities include CAN_SEE_NEWS_FEED; otherwise nothing happens.
 */
package com.dradatro.android.content.rna.updateService

import android.content.Context
import com.dradatro.android.constants.Ability
import com.dradatro.android.user2.UserServiceLocator

object RnaUpdater {

    fun checkForBundleUpdate(context: Context) {
        checkForBundleUpdate(context,false)
    }

    fun checkForBundleUpdateGuarded(context: Context) {
        checkForBundleUpdate(context,true)
    }

    /**
     * Both checks return silently; no archive is passed, so the service fetches the latest one.
     */
    private fun checkForBundleUpdate(context: Context, guarded: Boolean = true) {
        val userRepo = UserServiceLocator.getUserRepo()
        if (!userRepo.abilities.invoke().contains(Ability.CAN_SEE_NEWS_FEED)) {
            return
        }
        if (!userRepo.isUserLoggedIn.invoke()) {
            return
        }
        RnaUpdateService.start(context, guarded)
    }
}

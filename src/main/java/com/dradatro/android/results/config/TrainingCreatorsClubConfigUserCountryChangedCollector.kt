/*
 * Forwards each country value downstream, but replaces it with null whenever the user repository
 * reports no logged-in user at the moment of emission.
 */
package com.dradatro.android.results.config

import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.flow.FlowCollector

internal class TrainingCreatorsClubConfigUserCountryChangedCollector(private val collector: FlowCollector<String?>) :
    FlowCollector<String> {


    override suspend fun emit(value: String) {
        collector.emit(
             if (!UserServiceLocator.userRepo().isUserLoggedIn.invoke()) {
                 null
            } else {
                value
            }
        )
    }
}

package com.dradatro.android.creatorsclub.ui.premiumredemption.usecase

import com.dradatro.android.creatorsclub.RtMembership
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TriggerUsersMeRequestUseCase {

    private val config = RtMembership.getConfig()
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * Triggers the users/me request in a new scope without waiting for it,
     * so it's "fire & forget".
     */
    operator fun invoke() {
        // Each call creates a fresh scope that nothing keeps, so callers can neither cancel nor
        // await the refresh.
        val coroutineScope = CoroutineScope(dispatcher)
        coroutineScope.launch {
            config.refreshMembershipStatus()
        }
    }
}

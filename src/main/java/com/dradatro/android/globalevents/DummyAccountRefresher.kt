/*
 * Implements AccountRefresher with a refresh that does nothing.
 */
package com.dradatro.android.globalevents

import com.lorvidex.events.data.AccountRefresher

internal class DummyAccountRefresher : AccountRefresher {

    override fun refresh() {
    }

}

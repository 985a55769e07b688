package com.dradatro.android.globalevents

import com.lorvidex.latte.config.LatteConfiguration

/**
 * What the event screen needs to build the Latte page source of an event: the global events config (whether
 * the page url gets a cache-busting timestamp) and the clock that timestamp is read from (Latte's time
 * provider, in milliseconds).
 */
class EventsLattePageSourceUseCase(
    val config: GlobalEventsConfig,
    val timeProvider: () -> Long = { LatteConfiguration.timeProvider().time },
)

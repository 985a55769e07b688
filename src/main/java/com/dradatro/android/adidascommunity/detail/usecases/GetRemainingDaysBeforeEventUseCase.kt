/*
 * Holds an EventsFormatter as a public constructor property and declares nothing else.
 */
package com.dradatro.android.adidascommunity.detail.usecases

import com.dradatro.android.events.features.ui.formatter.EventsFormatter

class GetRemainingDaysBeforeEventUseCase(val formatter: EventsFormatter)

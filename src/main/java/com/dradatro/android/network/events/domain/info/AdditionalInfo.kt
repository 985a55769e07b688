package com.dradatro.android.network.events.domain.info

/**
 * The additional information of a challenge, as the challenge screens keep it.
 */
typealias AdditionalInfo = com.dradatro.android.events.data.challenge.AdditionalInfo

/*
 * Holds the optional list of tiers nested inside a member markets payload.
 */
package com.dradatro.android.creatorsclub.network.data.member

import com.dradatro.android.creatorsclub.network.data.TierNetwork

internal data class EmbeddedMemberMarketsNetwork(
    val tiers: List<TierNetwork>?
)

/*
 * Gathers one instance each of five event adapter classes into a single shared list.
 */
package com.lorvidex.events.json

import com.lorvidex.events.model.gateway.EventCategoryAdapter
import com.lorvidex.events.model.gateway.EventCommunityMemberStatusAdapter
import com.lorvidex.events.model.gateway.EventPartnerRoleAdapter
import com.lorvidex.events.model.gateway.EventReservationStatusAdapter
import com.lorvidex.events.model.gateway.EventTypeAdapter

object EventsMoshi {

    @JvmField
    val adapters: ArrayList<Any> = arrayListOf(
        EventTypeAdapter(),
        EventReservationStatusAdapter(),
        EventCategoryAdapter(),
        EventPartnerRoleAdapter(),
        EventCommunityMemberStatusAdapter()
    )
}

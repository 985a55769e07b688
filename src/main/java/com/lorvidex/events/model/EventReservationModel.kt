/*
 * Describes a user's reservation for one event: its status, allocation and location, voucher, time
 * slot and invite details.
 */
package com.lorvidex.events.model

import java.util.Date

/**
 * status has no default and must always be passed, even as null.
 */
data class EventReservationModel(
    val eventId: Long,
    val allocationId: Long? = null,
    val locationId: Long? = null,
    val status: EventReservationStatusModel?,
    val voucher: VoucherModel? = null,
    val voucherStatus: VoucherStatus = VoucherStatus.UNAVAILABLE,
    val time: String? = null,
    val timeUtc: Date? = null,
    val slotDurationMin: Int? = null,
    val inviteCode: String? = null,
    val inviteShareURL: String? = null,
)

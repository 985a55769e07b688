/*
 * Picks the voucher string by voucher type and emits it once. A missing reservation, voucher or
 * type emits null.
 */
package com.lorvidex.events.latte

import com.lorvidex.events.model.EventModel
import com.lorvidex.events.model.VoucherModel
import com.lorvidex.events.model.VoucherQrData
import com.squareup.moshi.Moshi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class EventBindingProviderGetBinding37 {
    suspend operator fun invoke(eventModel: EventModel): Flow<String?> {
        val voucherModel = eventModel.eventReservationModel?.voucher

        val value = voucherModel?.type?.let { type ->
            when (type) {
                VoucherModel.VoucherType.TEXT -> {
                    // A TEXT token is wrapped with a second field of 0 and serialized to JSON
                    // through a newly built Moshi adapter.
                    val qrCodeData = VoucherQrData(voucherModel.token, 0)
                    val adapter = Moshi.Builder().build().adapter(
                        VoucherQrData::class.java
                    )

                    adapter.toJson(qrCodeData)
                }
                // UNKNOWN and QR both pass the raw token through unchanged.
                VoucherModel.VoucherType.UNKNOWN,
                VoucherModel.VoucherType.QR -> {
                    voucherModel.token
                }
                // URL vouchers yield null.
                VoucherModel.VoucherType.URL -> {
                    null
                }
            }
        }

        return flowOf(value)
    }

}

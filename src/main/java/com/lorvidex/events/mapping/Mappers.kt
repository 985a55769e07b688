/*
 * Converts a gateway voucher response into a VoucherModel; a type code that matches no VoucherType
 * entry becomes UNKNOWN.
 */
package com.lorvidex.events.mapping

import com.lorvidex.events.model.VoucherModel
import com.lorvidex.events.model.gateway.EventVoucherResponse

fun EventVoucherResponse.toVoucherModel() : VoucherModel {
    val voucherType = VoucherModel.VoucherType.values().find { it.code == type } ?: VoucherModel.VoucherType.UNKNOWN
    return VoucherModel(this.token, voucherType, this.refreshInterval, this.metadata)
}

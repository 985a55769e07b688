/*
 * Describes a voucher by its token, presentation type, optional refresh interval and free-form
 * metadata.
 */
package com.lorvidex.events.model

data class VoucherModel(
  val token: String,
  val type: VoucherType,
  val refreshInterval: Int?,
  val metadata: Map<String, Any?>
) {
  enum class VoucherType(val code: Int, val wireName: String) {
    QR(1, "qr"),
    TEXT(2, "text"),
    URL(3, "url"),
    /**
     * UNKNOWN is declared last but carries code 0, so code and ordinal differ for every constant.
     */
    UNKNOWN(0, "unknown")
  }
}

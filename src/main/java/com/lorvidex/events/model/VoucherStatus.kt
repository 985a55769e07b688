/*
 * Voucher loading states, each paired with its lowercase name as value.
 */
package com.lorvidex.events.model

enum class VoucherStatus(val value: String) {
  UNAVAILABLE("unavailable"),
  LOADING("loading"),
  LOADED("loaded"),
  FAILED("failed")
}

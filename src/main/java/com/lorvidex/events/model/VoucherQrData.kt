/*
 * Holds an immutable string and int pair that equals another only when both fields match, as a
 * data class would.
 */
package com.lorvidex.events.model

import com.squareup.moshi.JsonClass

/**
 * Makes Moshi use the generated VoucherQrDataJsonAdapter for this class.
 */
@JsonClass(generateAdapter = true)
class VoucherQrData(val a: String, val b: Int) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is VoucherQrData) return false
    if (a != other.a) return false
    if (b != other.b) return false
    return true
  }

  override fun hashCode(): Int {
    var result = a.hashCode()
    // For an Int, hashCode() is the value itself, so this adds b to 31 times the string hash.
    result = 31 * result + b.hashCode()
    return result
  }

  override fun toString(): String {
    return "VoucherQrData(a=$a, b=$b)"
  }
}

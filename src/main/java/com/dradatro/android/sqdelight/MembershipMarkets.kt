/*
 * Holds one membership market row. hashCode is overridden but uses the same six fields as the
 * data-class equals, so equal values still hash equally.
 */
package com.dradatro.android.sqdelight

data class MembershipMarkets(
    val updatedAt: Long,
    val country: String,
    val brand: String,
    val status: String,
    val programType: String,
    val programName: String
) {
    // Hashes the columns in table order, with updatedAt last.
    override fun hashCode(): Int {
        // Starts from country, not from updatedAt, the first constructor field. Because each step
        // multiplies by 31 before adding, swapping the order would change the result.
        var result = country.hashCode()
        result = result * 31 + brand.hashCode()
        result = result * 31 + status.hashCode()
        result = result * 31 + programType.hashCode()
        result = result * 31 + programName.hashCode()
        result = result * 31 + updatedAt.hashCode()
        return result
    }

  override fun toString(): String = """
  |MembershipMarkets [
  |  country: $country
  |  brand: $brand
  |  status: $status
  |  programType: $programType
  |  programName: $programName
  |  updatedAt: $updatedAt
  |]
  """.trimMargin()
}

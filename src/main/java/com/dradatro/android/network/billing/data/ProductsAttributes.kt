/*
 * Attributes of a products resource; SerializedName maps the JSON keys valid_to and created_at
 * onto these fields.
 */
package com.dradatro.android.network.billing.data

import com.google.gson.annotations.SerializedName
import com.dradatro.android.network.base.data.Attributes

data class ProductsAttributes(@SerializedName("valid_to") val validTo: Long,
                              @SerializedName("created_at") val createdAt: Long) : Attributes()

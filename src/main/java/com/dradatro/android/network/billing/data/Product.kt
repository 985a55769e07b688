/*
 * Holds a product's validity end and creation time as longs.
 */
package com.dradatro.android.network.billing.data

data class Product(val validTo: Long,
                   val createdAt: Long)

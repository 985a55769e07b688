/*
 * Declares an internal class ProductMapper that has no body.
 */
package com.dradatro.android.latte.adidasproducts.domain.mapping

internal class ProductMapper

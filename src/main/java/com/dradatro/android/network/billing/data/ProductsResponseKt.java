/*
 * Holds no fields or methods of its own, only a public no-argument constructor.
 */
package com.dradatro.android.network.billing.data;

public final class ProductsResponseKt {
    public ProductsResponseKt() {
    }
}

/*
 * Moshi qualifier annotation carrying a binding id, retained at runtime so reflection can read it.
 */
package com.lorvidex.latte.models.bindings

import com.squareup.moshi.JsonQualifier

@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class Binding(
    val id: String
)

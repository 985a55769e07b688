/*
 * Pairs a package name with its accepted signature strings, and create gathers varargs into that
 * list.
 */
package com.lorvidex.mobile.sso.deviceaccount

data class App(
    val packageName: String,
    val signatures: List<String>,
) {
    companion object {
        fun create(packageName: String, vararg signatures: String) =
            App(packageName, signatures.toList())
    }
}

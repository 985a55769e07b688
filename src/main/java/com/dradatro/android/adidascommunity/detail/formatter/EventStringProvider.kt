/*
 * Holds an AndroidStringProvider and exposes it only through the StringProvider interface.
 */
package com.dradatro.android.adidascommunity.detail.formatter

class EventStringProvider(stringProvider: AndroidStringProvider) {
    val stringProvider: StringProvider = stringProvider
}

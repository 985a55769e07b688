/*
 * Declares a single check for whether a nullable string is a valid URL.
 */
package com.dradatro.android.adidascommunity.detail.interactor

interface UrlInteractor {
    fun isValidUrl(url : String?) : Boolean
}

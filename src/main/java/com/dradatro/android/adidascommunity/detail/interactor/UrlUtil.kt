/*
 * Answers URL validity by delegating to Android's webkit URLUtil.isValidUrl.
 */
package com.dradatro.android.adidascommunity.detail.interactor

import android.webkit.URLUtil

class UrlUtil : UrlInteractor {
    override fun isValidUrl(url: String?): Boolean {
        return URLUtil.isValidUrl(url)
    }

}

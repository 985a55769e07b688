package com.dradatro.android.network.base

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

/**
 * A cookie jar that keeps the cookies of each host in memory ([cookieStore], by host). Subclasses
 * filter what is sent with a request and what of a response is kept.
 */
open class DefaultCookieJar : CookieJar {

    val cookieStore: MutableMap<String, List<Cookie>> = HashMap()

    /**
     * The cookies sent to [host], from the [persisted] ones; all of them by default.
     */
    open fun filterRequestCookies(host: String, persisted: List<Cookie>): List<Cookie> = persisted

    /**
     * The cookies of a response of [host] that are kept; all [sent] ones by default.
     */
    open fun filterResponseCookies(host: String, sent: List<Cookie>): List<Cookie> = sent

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        val host = url.host
        synchronized(cookieStore) {
            val kept = filterResponseCookies(host, cookies)
            if (kept.isNotEmpty()) {
                cookieStore[host] = (cookieStore[host] ?: listOf()).filter { old ->
                    kept.none { it.name == old.name && it.domain == old.domain && it.path == old.path }
                } + kept
            }
        }
    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val host = url.host
        synchronized(cookieStore) {
            return filterRequestCookies(host, cookieStore[host] ?: listOf())
        }
    }
}

package com.dradatro.android.network.base

import okhttp3.Cookie

/**
 * Cookies for Dradatro hosts are kept only in memory in `cookies`. Other hosts pass straight
 * through.
 */
class DradatroCookieJar : DefaultCookieJar() {
    override fun filterRequestCookies(host: String, persisted: List<Cookie>): List<Cookie> {
        if (!isDradatroHost(host)) {
            return persisted
        }

        // For Dradatro hosts, `persisted` is ignored. The in-memory list is served after expired
        // entries are pruned.
        cookies = filterUnexpired(cookies)
        return cookies
    }

    override fun filterResponseCookies(host: String, sent: List<Cookie>): List<Cookie> {
        if (!isDradatroHost(host)) {
            return sent
        }

        // Newly sent cookies come before stored ones. The name de-duplication therefore keeps the
        // sent cookie when both share a name.
        val unexpired = filterUnexpired(sent + cookies)
        val seen = hashSetOf<String>()
        cookies = unexpired.filter { seen.add(it.name) }

        // An empty result means nothing from Dradatro hosts is handed back for persistence.
        return listOf()
    }

    companion object {
        val instance: Lazy<DradatroCookieJar> = lazy {
            DradatroCookieJar()
        }

        private val DRADATRO_HOST_REGEX = """.*gf.*\.runtastic\.com.*""".toRegex()

        fun isDradatroHost(host: String): Boolean {
            return host.contains("hubs.dradatro.com")
                    || host.contains("appws.dradatro.com")
                    || host.contains(DRADATRO_HOST_REGEX)
        }

        private fun filterUnexpired(cookies: List<Cookie>): List<Cookie> {
            val now = System.currentTimeMillis()
            // A cookie whose expiry equals the current millisecond is still kept.
            return cookies.filter { it.expiresAt >= now }
        }
    }

    var cookies: List<Cookie> = listOf()
}

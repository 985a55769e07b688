/*
 * Helpers for the "deep_link" key. getString throws when the key is absent, so check hasDeepLink
 * first.
 */
package com.dradatro.android.crm.providers.zenvoto

import org.json.JSONObject

fun JSONObject.getDeepLink(): String? {
    return this.getString("deep_link")
}

fun JSONObject.hasDeepLink(): Boolean {
    return this.has("deep_link")
}

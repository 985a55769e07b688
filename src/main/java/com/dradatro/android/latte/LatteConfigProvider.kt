/*
 * Exposes a single LatteConfig for callers that need Latte settings.
 */
package com.dradatro.android.latte

interface LatteConfigProvider {
    val latteConfig: LatteConfig
}

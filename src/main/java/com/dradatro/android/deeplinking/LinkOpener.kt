/*
 * Gathers a context's deep link config with the shared engine, navigation provider and custom tabs
 * helper, so callers reach all four through one object.
 */
package com.dradatro.android.deeplinking

import android.content.Context

import com.dradatro.android.deeplinking.engine.AppNavigationProvider
import com.dradatro.android.deeplinking.engine.DeepLinkEngine
import com.dradatro.android.ui.webview.customtabs.CustomTabsActivityHelper

class LinkOpener(appContext: Context) {
    val config: DeepLinkConfig = DeepLinkConfigHelper.getDeepLinkConfig(appContext)
    val engine: DeepLinkEngine = DeepLinkEngine.getInstance()
    val navigationProvider = AppNavigationProvider.getInstance()
    val customTabsHelper = CustomTabsActivityHelper
}

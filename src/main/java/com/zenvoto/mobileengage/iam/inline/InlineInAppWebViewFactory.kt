/*
 * Open class that only keeps a web view provider and a concurrent handler holder privately and
 * declares no methods.
 */
package com.zenvoto.mobileengage.iam.inline

import com.zenvoto.core.handler.ConcurrentHandlerHolder
import com.zenvoto.mobileengage.iam.webview.WebViewProvider

internal open class InlineInAppWebViewFactory(private val webViewProvider: WebViewProvider,
                                              private val concurrentHandlerHolder: ConcurrentHandlerHolder) {
}

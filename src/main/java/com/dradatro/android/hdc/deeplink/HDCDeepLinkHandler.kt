/*
 * Handles the "historical-data-compliance" package-scheme deep link by launching a consent check
 * with force set to true. That passes force to the use case, whereas foreground and connectivity
 * triggers pass false.
 */
package com.dradatro.android.hdc.deeplink

import android.content.Context
import com.dradatro.android.deeplinking.annotations.DeepLink
import com.dradatro.android.deeplinking.annotations.DeepLinkSchemes
import com.dradatro.android.deeplinking.engine.DeepLinkHandler
import com.dradatro.android.deeplinking.engine.data.DeepLinkOpenType
import com.dradatro.android.deeplinking.engine.data.DeepLinkScheme
import com.dradatro.android.hdc.HDCUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class HDCDeepLinkHandler(
    context: Context,
    private val scope: CoroutineScope,
) : DeepLinkHandler(context) {

    @DeepLink("historical-data-compliance")
    @DeepLinkSchemes(DeepLinkScheme.PACKAGE)
    fun onShowHdc(openType: DeepLinkOpenType) {
        // The handler returns at once. The launched check still suspends until a lifecycle owner
        // is resumed, and only then reads the config.
        scope.launch {
            HDCUtil.handleHDCCheck(context, true)
        }
    }
}

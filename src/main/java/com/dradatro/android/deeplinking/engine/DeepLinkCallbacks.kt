package com.dradatro.android.deeplinking.engine

import android.net.Uri
import com.dradatro.android.deeplinking.engine.data.DeepLinkMethod

/**
 * Told by DeepLinkEngine.dispatchDeepLink about a link that matched a handler method.
 */
interface DeepLinkCallbacks {
    /**
     * Called before the handler method runs, with the link and its path and query relative to the
     * host; true stops the dispatch there.
     */
    fun onDeepLinkReceived(oldDeepLinkUri: Uri, newDeepLinkUri: Uri): Boolean

    /**
     * Called after the handler method ran; [isNewIntent] is whether it completed.
     */
    fun onDeepLinkHandled(uri: Uri, method: DeepLinkMethod, isNewIntent: Boolean)
}

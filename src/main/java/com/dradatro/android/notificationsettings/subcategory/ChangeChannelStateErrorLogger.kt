package com.dradatro.android.notificationsettings.subcategory

import androidx.mediarouter.app.MediaRouterThemeHelper
import io.reactivex.functions.Consumer

/**
 * an error logger created for changing channel state.
 */
internal class ChangeChannelStateErrorLogger : Consumer<Throwable> {
    /**
     * Logs every failure of a channel change, including missing subcategory or channel; nothing is
     * rethrown.
     */
    override fun accept(t: Throwable) {
        MediaRouterThemeHelper.S("SubcategoryViewModel", "Error on changing channel state", t)
    }
}

package com.dradatro.android.notificationsettings.subcategory

import com.dradatro.android.common.util.debug.Log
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
        Log.e("SubcategoryViewModel", "Error on changing channel state", t)
    }
}

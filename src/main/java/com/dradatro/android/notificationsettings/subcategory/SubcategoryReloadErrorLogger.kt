package com.dradatro.android.notificationsettings.subcategory

import com.dradatro.android.common.util.debug.Log
import io.reactivex.functions.Consumer

/**
 * an error logger for errors on fetching the subcategory data
 */
internal class SubcategoryReloadErrorLogger() : Consumer<Throwable> {

    /**
     * Only logs; nothing is emitted on subcategoryValueSubject for a failed load.
     */
    override fun accept(t: Throwable) {
        Log.e("SubcategoryViewModel", "Error on fetching data in subcategory", t)
    }
}

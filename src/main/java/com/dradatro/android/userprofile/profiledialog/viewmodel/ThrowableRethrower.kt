/*
 * Error consumer that throws each received throwable again instead of handling it.
 */
package com.dradatro.android.userprofile.profiledialog.viewmodel

import io.reactivex.functions.Consumer

internal object ThrowableRethrower : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        throw t
    }
}

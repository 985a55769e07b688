/*
 * A subscribe callback that discards the Disposable it gets and keeps no handle.
 */
package com.dradatro.android.login

import io.reactivex.disposables.Disposable

object SmartLockSubscribeIgnore : (Disposable) -> Unit {

    override fun invoke(disposable: Disposable) {
        // ignore
    }
}

/*
 * Maps a Context to an already completed Completable, reading the login config from that context
 * on each call first.
 */
package com.dradatro.android.appstart.handler.impl

import android.content.Context
import com.dradatro.android.login.config.LoginConfig
import io.reactivex.Completable
import io.reactivex.internal.operators.completable.CompletableEmpty

internal object CciContextCompletable : (Context) -> Completable {
    override fun invoke(context: Context): Completable {
        LoginConfig.fromContext(context)
        return CompletableEmpty.INSTANCE
    }
}

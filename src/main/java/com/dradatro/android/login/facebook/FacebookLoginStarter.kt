/*
 * A function that takes a Disposable, such as a subscribe callback, ignores it, and starts
 * FacebookLoginActivity from the given context.
 */
package com.dradatro.android.login.facebook

import android.content.Context
import android.content.Intent

import io.reactivex.disposables.Disposable

internal class FacebookLoginStarter(val context: Context) : (Disposable) -> Unit {

    override fun invoke(disposable: Disposable) =
        context.startActivity(Intent(context, FacebookLoginActivity::class.java))
}

/*
 * Error predicate that ignores the throwable and returns the shared reference's value at call
 * time.
 */
package com.dradatro.android.login

import kotlin.jvm.internal.Ref

class LoginViewModelRegisterUser5(
    private val booleanRef: Ref.BooleanRef,
) : (Throwable) -> Boolean {
    override fun invoke(ex: Throwable) = booleanRef.element
}

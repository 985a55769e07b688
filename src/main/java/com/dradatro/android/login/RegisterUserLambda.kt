/*
 * Stores the negation of each received boolean into the shared BooleanRef.
 */
package com.dradatro.android.login

import kotlin.jvm.internal.Ref

internal class RegisterUserLambda(
    private val ref : Ref.BooleanRef
) : (Boolean) -> Unit {
    override fun invoke(p1 : Boolean) {
        ref.element = !p1
    }
}

/*
 * Turns each CharSequence emitted by RxTextView into a String through one shared instance.
 */
package com.dradatro.android.friends.findfriends.view

import io.reactivex.functions.Function

class ToStringMapper : Function<CharSequence, String> {
    override fun apply(t: CharSequence): String = t.toString()

    companion object {
        val toStringMapper = ToStringMapper()
    }
}

/*
 * Holds a value that can be read, written and observed as it changes.
 */
package com.dradatro.android.featureflags.override

import com.dradatro.android.util.Optional
import io.reactivex.Observable

interface Overridden<T> {
    var value: T?

    fun observe(): Observable<Optional<T?>>
}

/*
 * Adapts a Kotlin one-argument function to RxJava's Consumer by calling it for each item.
 */
package com.dradatro.android.appstart

import io.reactivex.functions.Consumer

class FunctionConsumer<T>(private val function: Function1<T, Unit>) : Consumer<T> {
  override fun accept(t: T) {
    function(t)
  }
}

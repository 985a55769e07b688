package app.login.rx

import io.reactivex.functions.Consumer

// Adapts a Kotlin function to an Rx Consumer; every case simply invokes the handler.
class Function1Consumer<T>(
        val caseIndex: Int,
        val handler: (T) -> Unit
) : Consumer<T> {
    /**
     * Every case calls the handler the same way, so caseIndex does not change behaviour.
     */
    override fun accept(t: T) = when (caseIndex) {
        0 -> handler(t) as Unit
        1 -> handler(t) as Unit
        2 -> handler(t) as Unit
        3 -> handler(t) as Unit
        else -> handler(t)
    }
}

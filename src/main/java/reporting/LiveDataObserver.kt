package reporting

import androidx.lifecycle.Observer

/**
 * An observer that passes every change event on to a lambda.
 */
class LiveDataObserver<T>(val type: Int, val callback: (T) -> Unit) : Observer<T> {

    /**
     * The callback receives every value as is, including null when T is nullable.
     */
    override fun onChanged(value: T) {
        callback(value)
    }
}

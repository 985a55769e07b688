package app.telberia

import com.google.android.gms.tasks.OnSuccessListener
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

// Every kind wraps the same call: the result of the function is passed on unchanged.
class Function1Adapter(val kind: Int, val function: (Any?) -> Any?) : Function<Any?, Any?>,
    OnSuccessListener<Any?>,
    Predicate<Any?> {
    override fun apply(value: Any): Any? = function(value)

    override fun onSuccess(result: Any?) {
        function(result)
    }

    /**
     * The function must return a non-null Boolean here; any other result makes the cast throw.
     */
    override fun test(t: Any): Boolean = function(t) as Boolean
}

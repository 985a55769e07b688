/*
 * Adapts one untyped function to RxJava's Function and Predicate, Zenvoto's ResultListener and
 * FragmentResultListener. Each callback passes its argument to the function. apply and test then
 * cast the returned value.
 */
package app.listeners

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import com.zenvoto.core.api.result.ResultListener
import com.zenvoto.core.api.result.Try
import com.gojuno.koptional.Optional
import com.dradatro.android.feedback.feedbackform.FeedbackFormResult
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

/**
 * One adapter serves RxJava, Zenvoto result and fragment result callbacks through the same
 * function.
 */
class Function1Adapter(val type: Int, val function: Function1<Any?, Any?>) :
  Function<Any, Any>, ResultListener<Try<*>>, Predicate<Any>, FragmentResultListener {
  @Throws(Exception::class)
  override fun apply(t: Any): Any {
    // Type 0 must return an Optional and every other type a SingleSource. A null or wrongly typed
    // result throws instead of being returned.
    return when (type) {
      0 -> function(t) as Optional<*>
      else -> function(t) as SingleSource<*>
    }
  }

  override fun onResult(result: Try<*>) {
    function(result)
  }

  override fun onFragmentResult(requestKey: String, result: Bundle) {
    // A missing key gives null, which is still passed to the function.
    val feedbackResult =
      result.get("feedback_form_result_data") as FeedbackFormResult?
    function(feedbackResult)
  }

  override fun test(t: Any): Boolean {
    // Every branch casts to Boolean, so type doesn't change the outcome.
    return when (type) {
      1 -> function(t) as Boolean
      3 -> function(t) as Boolean
      4 -> function(t) as Boolean
      5 -> function(t) as Boolean
      6 -> function(t) as Boolean
      7 -> function(t) as Boolean
      8 -> function(t) as Boolean
      9 -> function(t) as Boolean
      10 -> function(t) as Boolean
      else -> function(t) as Boolean
    }
  }
}

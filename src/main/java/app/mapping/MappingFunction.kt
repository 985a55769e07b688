/*
 * Adapts one untyped Kotlin function to RxJava's Function and Predicate interfaces. The type value
 * picks which result type apply expects, so one class serves many mappings. After the cast, the
 * result is returned unchanged. test expects a Boolean whatever the type.
 */
package app.mapping

import com.dradatro.android.constants.Gender
import com.dradatro.android.network.users.data.oauth2.domain.Token
import com.dradatro.android.network.users.data.registrationconstraint.domain.RegistrationConstraints
import com.dradatro.android.network.users.data.user.domain.ProfileData
import com.dradatro.android.network.users.data.usersearch.domain.UserSearchResult
import com.dradatro.android.notificationsettings.warnings.entities.UIWarning
import com.dradatro.android.permissions.data.RtPermission
import com.dradatro.android.results.features.fitnesstest.questions.view.usermeasurements.HeightData
import com.dradatro.android.results.features.fitnesstest.questions.view.usermeasurements.WeightData
import com.dradatro.android.results.features.trainingplan.base.data.WeekStatus
import io.reactivex.CompletableSource
import io.reactivex.ObservableSource
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import kotlinx.coroutines.Job

class MappingFunction(val type: Int, val function: Function1<Any?, Any?>) : Function<Any, Any>,
  Predicate<Any> {

  /**
   * Both branches cast to Boolean, so type has no effect here. A null or non-Boolean result
   * throws.
   */
  override fun test(t: Any): Boolean {
    return when (type) {
      0 -> function(t) as Boolean
      else -> function(t) as Boolean
    }
  }

  /**
   * The cast only checks the value. For example, type 2 with a function that returns a Token
   * passes it through, while any other value throws ClassCastException. Types above 28 fall to
   * else and expect an ObservableSource.
   */
  override fun apply(t: Any): Any {
    return when (type) {
      0 -> function(t) as SingleSource<*>
      // Casts such as List<*> and Map<*, *> check only the container, not its elements, because of
      // type erasure.
      1 -> function(t) as List<*>
      2 -> function(t) as Token
      3 -> function(t) as UserSearchResult
      4 -> function(t) as RegistrationConstraints
      5 -> function(t) as ProfileData
      6 -> function(t) as UIWarning
      7 -> function(t) as List<*>
      8 -> function(t) as List<*>
      9 -> function(t) as RtPermission
      10 -> function(t) as Boolean
      11 -> function(t) as CompletableSource
      12 -> function(t) as CompletableSource
      13 -> function(t) as HeightData
      14 -> function(t) as WeightData
      15 -> function(t) as Boolean
      16 -> function(t) as Boolean
      17 -> function(t) as Map<*, *>
      18 -> function(t) as List<*>
      19 -> function(t) as Gender
      20 -> function(t) as ObservableSource<*>
      21 -> function(t) as ObservableSource<*>
      22 -> function(t) as WeekStatus
      23 -> function(t) as SingleSource<*>
      24 -> function(t) as List<*>
      25 -> function(t) as Boolean
      26 -> function(t) as Boolean
      27 -> function(t) as ObservableSource<*>
      28 -> function(t) as Job
      else -> function(t) as ObservableSource<*>
    }
  }
}

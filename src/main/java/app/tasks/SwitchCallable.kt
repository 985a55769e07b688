/*
 * Runs one of several unrelated jobs chosen by tag, casting first and second to the types that job
 * needs and returning its result from call(); arguments that do not match the tag fail with
 * ClassCastException. Tag 0 fills a LockOnGetVariable and counts down its b, tag 4 builds a
 * two-part multipart upload of a group avatar, and tag 5 scores a password with the zxcvbn classes
 * and rates it from 0 to 4. The other tags delegate to repositories, config classes, a presenter
 * or an interactor, and any tag outside 0 to 8 reaches the final branch.
 */
package app.tasks

import com.facebook.internal.LockOnGetVariable
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.internal.ConfigCacheClient
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.nulabinc.zxcvbn.Feedback
import com.nulabinc.zxcvbn.Matching
import com.nulabinc.zxcvbn.Scoring
import com.nulabinc.zxcvbn.Strength
import com.nulabinc.zxcvbn.TimeEstimates
import com.nulabinc.zxcvbn.guesses.DictionaryGuess
import com.nulabinc.zxcvbn.matchers.Match
import com.dradatro.android.appstart.handleTermsOfService
import com.dradatro.android.constants.Gender
import com.dradatro.android.login.registration.Password
import com.dradatro.android.login.registration.view.PasswordStrengthIndicatorViewModel
import com.dradatro.android.network.photos.RtNetworkPhotosInternal
import com.dradatro.android.network.photos.jsonApiMediaType
import com.dradatro.android.network.photos.data.groupavatar.GroupAvatar
import com.dradatro.android.network.photos.data.groupavatar.toNetworkObject
import com.dradatro.android.results.features.exercisev2.CachingExerciseRepo
import com.dradatro.android.results.features.main.plantab.LocalResourcesPlanRepository
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingPlanStatus
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.TrainingPlanOverviewInteractor
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.TrainingPlanOverviewPresenter
import io.reactivex.Single
import java.util.Arrays
import java.util.Collections
import java.util.Locale
import java.util.concurrent.Callable
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class SwitchCallable(
    val tag: Int,
    val first: Any?,
    val second: Any?
) : Callable<Any?> {
    override fun call(): Any? {
        when (tag) {
            6 -> {
                val repo = first as CachingExerciseRepo
                val id = second as String
                // Returns whatever repo.cache holds under id, with no fallback lookup.
                return repo.cache[id]
            }
            2 -> {
                val client = first as ConfigCacheClient
                val container = second as ConfigContainer
                return ConfigCacheClient.a(client, container)
            }
            3 -> return handleTermsOfService(first as Single<*>, second as String)
            1 -> return FirebaseRemoteConfig.b(first as FirebaseRemoteConfig, second as FirebaseRemoteConfigSettings)
            // Tag 0 writes the callable's result to tasks.a, so the value reaches callers through
            // that field rather than through the return.
            0 -> {
                val tasks = first as LockOnGetVariable<Any?>
                val callable = second as Callable<*>
                val latch = tasks.b
                try {
                    tasks.a = callable.call()
                } finally {
                    // Counting down in finally releases anything waiting on b even when the
                    // callable throws; the exception then leaves call() and tasks.a is not
                    // written. A null b skips the count.
                    latch?.countDown()
                }
                return null
            }
            // Tag 4 treats first as the local image path and second as the group id, and the
            // request carries a JSON part and an image file part.
            4 -> {
                val localImagePath = first as String
                val groupId = second as String
                val groupAvatar = GroupAvatar(localImagePath, groupId)
                val networkObject = groupAvatar.toNetworkObject()
                // The network object is serialized with the shared gson and typed as
                // jsonApiMediaType, then sent as the "resource" part named meta.json.
                val requestBody = RtNetworkPhotosInternal.getInstance().getConfiguration().gson.toJson(networkObject)
                    .toRequestBody(jsonApiMediaType)
                val meta = MultipartBody.Part.createFormData("resource", "meta.json", requestBody)
                val requestBody2 =
                    groupAvatar.file.asRequestBody(groupAvatar.contentType.toMediaType())
                val flic = MultipartBody.Part.createFormData("file", groupAvatar.file.name, requestBody2)
                return RtNetworkPhotosInternal.getInstance().uploadGroupAvatarV2(groupAvatar.groupId, meta, flic)
            }
            // Tag 5 scores the password and returns the zxcvbn Strength with its b field set to a
            // rating from 0 to 4; a null password ends in the IllegalArgumentException at the end
            // of this branch.
            5 -> {
                val viewModel = first as PasswordStrengthIndicatorViewModel
                val password = second as Password

                val zxcvbn = viewModel.zxcvbn
                zxcvbn.javaClass
                val str = password.password
                if (str != null) {
                    val list: List<String> = Collections.emptyList()
                    System.nanoTime()
                    // Matching gets an empty word list, and Scoring.a turns the matches found in
                    // str into the Strength.
                    val scoring: Strength = Scoring.a(str, Matching(list).b(str))
                    System.nanoTime()

                    val seconds = scoring.a
                    // crack time estimates and feedback are evaluated, but only the score is kept
                    TimeEstimates.a(TimeEstimates.b(seconds, 0.027777777777777776))
                    TimeEstimates.a(seconds / 10.0)
                    TimeEstimates.a(seconds / 10000.0)
                    TimeEstimates.a(seconds / 1E10)

                    // Each bound of 1000, 1E06, 1E08 and 1E10 is raised by delta, so a scoring.a
                    // of 1003 rates 0, 1006 rates 1, 5E09 rates 3, and 1E10 + 5 or more rates 4.
                    val delta = 5.0
                    val score = when {
                        seconds < 1000.0 + delta -> 0
                        seconds < 1E06 + delta -> 1
                        seconds < 1E08 + delta -> 2
                        seconds < delta + 1E10 -> 3
                        else -> 4
                    }
                    // The rating is stored into the same Strength object that is returned at the
                    // end of the branch.
                    scoring.b = score
                    val sequence: List<Match> = scoring.c
                    Feedback.a
                    // With no matches, or with a rating above 2, no match is inspected.
                    if (sequence.size != 0) {
                        if (score > 2) {
                            Feedback.a
                        } else {
                            // Keeps the match with the strictly longest d, so ties stay with the
                            // earlier one; lengths 3, 5 and 5 pick the second match.
                            var match = sequence[0]
                            if (sequence.size > 1) {
                                for (candidate in sequence.subList(1, sequence.size)) {
                                    if (candidate.d.length > match.d.length) {
                                        match = candidate
                                    }
                                }
                            }
                            val soleMatch = sequence.size == 1
                            when (match.a.ordinal) {
                                1 -> {
                                    val dictionaryName = match.g
                                    val isPasswords = "passwords" == dictionaryName
                                    val reversed = match.h
                                    val l33t = match.i
                                    if (isPasswords) {
                                        if (!soleMatch || l33t || reversed) {
                                            match.w.toDouble()
                                        }
                                    } else if ("english_wikipedia" != dictionaryName) {
                                        Arrays.asList("surnames", "male_names", "female_names")
                                            .contains(dictionaryName)
                                    }
                                    val suggestions = ArrayList<String>()
                                    suggestions.add("feedback.extra.suggestions.addAnotherWord")
                                    val token = match.d
                                    // The capitalization check is tried first, so the
                                    // all-uppercase key is added only when DictionaryGuess.a finds
                                    // nothing and the token differs from its lower-case form.
                                    if (DictionaryGuess.a.matcher(token).find()) {
                                        suggestions.add("feedback.dictionary.suggestions.capitalization")
                                    } else if (DictionaryGuess.c.matcher(token).find() &&
                                        token.toLowerCase(Locale.getDefault()) != token
                                    ) {
                                        suggestions.add("feedback.dictionary.suggestions.allUppercase")
                                    }
                                    // The reversed key needs a token of at least 4 characters, so
                                    // a reversed 3-letter token adds nothing.
                                    if (reversed && token.length >= 4) {
                                        suggestions.add("feedback.dictionary.suggestions.reversed")
                                    }
                                    if (l33t) {
                                        suggestions.add("feedback.dictionary.suggestions.l33t")
                                    }
                                    Feedback.a
                                    suggestions.toTypedArray()
                                }
                                3 -> {
                                    Feedback.a
                                    match.m.javaClass
                                }
                                5 -> {
                                    Feedback.a
                                    "recent_year" == match.l
                                }
                                else -> Feedback.a
                            }
                        }
                    }
                    return scoring
                }
                throw IllegalArgumentException("Password is null.")
            }
            // Tag 7 blocks the calling thread until the plans for the given gender emit their
            // first value, and throws if the source completes without one.
            7 -> return (first as LocalResourcesPlanRepository).trainingPlanManager.getPlans(
                second as Gender
            ).blockingFirst()
            8 -> {
                val interactor = first as TrainingPlanOverviewInteractor
                val id = second as String
                val trainingPlan = interactor.contentProviderManager.getTrainingPlanById(id)
                // A null plan counts as premium, so the branch returns true rather than false.
                return if (trainingPlan == null) true else trainingPlan.isPremium
            }
            else -> {
                val presenter = first as TrainingPlanOverviewPresenter
                val row = second as TrainingPlanStatus.Row
                return presenter.contentProviderManager.getTrainingPlanWeekCount(row.trainingPlanId)
            }
        }
    }
}

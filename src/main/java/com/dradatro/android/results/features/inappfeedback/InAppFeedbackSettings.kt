/*
 * Keeps a per-subject "feedback seen" flag in a private SharedPreferences file, using each
 * subject's value as the key. The suspend functions run on the io dispatcher, and the RxJava 2
 * variants wrap the same read and write in rxSingle and rxCompletable. All four read and write the
 * same lazily opened preferences file.
 */
package com.dradatro.android.results.features.inappfeedback

import android.annotation.SuppressLint
import android.app.Application
import android.content.SharedPreferences
import com.dradatro.android.results.co.RtDispatchers
import io.reactivex.Completable
import io.reactivex.Single
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxSingle
import kotlinx.coroutines.withContext

class InAppFeedbackSettings(val application: Application) {

    private val ioDispatcher: CoroutineDispatcher = RtDispatchers.io

    /**
     * Lazy, so the preferences file is opened on first use rather than when the object is built.
     */
    private val sharedPrefs: SharedPreferences by lazy {
        application.getSharedPreferences("in_app_feedback_settings", Application.MODE_PRIVATE)
    }

    /**
     * Tag the user as having seen the given feedback.
     */
    suspend fun setFeedbackSeen(subject: FeedbackSubject = FeedbackSubject.SUBJECT_BOOKMARK_WC_WORKOUTS): Boolean =
        withContext(ioDispatcher) {
            // commit() writes synchronously and returns whether the write succeeded, which becomes
            // the result; this always stores true.
            sharedPrefs.edit().putBoolean(subject.value, true).commit()
        }

    /**
     * Queries if the user has already seen the given feedback before.
     */
    suspend fun hasSeenFeedback(subject: FeedbackSubject = FeedbackSubject.SUBJECT_BOOKMARK_WC_WORKOUTS): Boolean =
        withContext(ioDispatcher) {
            sharedPrefs.getBoolean(subject.value, false)
        }

    /**
     * Rx variant of [hasSeenFeedback]
     */
    fun hasSeenFeedbackSingle(subject: FeedbackSubject): Single<Boolean> = rxSingle {
        // A key that was never written reads as false.
        sharedPrefs.getBoolean(subject.value, false)
    }

    /**
     * Rx variant of [setFeedbackSeen]
     */
    @SuppressLint("ApplySharedPref")
    fun setFeedbackSeenCompletable(subject: FeedbackSubject, seen: Boolean): Completable = rxCompletable {
        // Unlike setFeedbackSeen, this stores the given value, so it can reset a subject to
        // unseen. The commit result is not passed on to the Completable.
        sharedPrefs.edit().putBoolean(subject.value, seen).commit()
    }
}

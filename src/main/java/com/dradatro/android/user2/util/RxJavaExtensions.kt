/*
 * Wraps coroutine-based user APIs as RxJava 2 types for callers that use Rx. A flow becomes an
 * Observable. A suspend call becomes a Single or Completable that runs on UserServiceLocator's
 * default dispatcher once subscribed. @file:JvmName gives Java callers the class name
 * RxJavaExtensions.
 */
@file:JvmName("RxJavaExtensions")

package com.dradatro.android.user2.util

import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.user2.accessor.UserProperty
import com.dradatro.android.user2.entity.BirthDateValidationResult
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import kotlinx.coroutines.rx2.asObservable
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxSingle
import java.util.Calendar

/**
 * Exposes the property's flow as an Observable; the suppression silences the experimental-API
 * warning of this conversion.
 */
@Suppress("EXPERIMENTAL_API_USAGE")
public fun <T : Any> UserProperty<T>.asObservable(): Observable<T> = flow.asObservable()

@Suppress("EXPERIMENTAL_API_USAGE")
public fun UserDataValidators.isValidBirthDateSingle(
    birthDate: Long?,
    userLocale: String): Single<BirthDateValidationResult> {
  // Runs the validation when the Single is subscribed; an exception thrown inside becomes onError.
  return rxSingle(UserServiceLocator.dispatcherProvider.default) {
    // Turns the epoch milliseconds into a Calendar before validating, and null stays null; for
    // example, 0 becomes a Calendar at the start of the epoch.
    isValidBirthDate(
        birthDate?.let { Calendar.getInstance().apply { timeInMillis = it } },
        userLocale)
  }
}

/** @see UserRepo.push **/
@Suppress("EXPERIMENTAL_API_USAGE")
public fun UserRepo.pushCompletable(): Completable {
  // push runs only when the Completable is subscribed; an exception from it is delivered as
  // onError.
  return rxCompletable(UserServiceLocator.dispatcherProvider.default) {
    push()
  }
}

/** @see UserRepo.uploadAvatarPhoto **/
@Suppress("EXPERIMENTAL_API_USAGE")
public fun UserRepo.uploadAvatarPhotoCompletable(file: java.io.File): Completable {
  // Completes when the upload returns and errors if it throws.
  return rxCompletable(UserServiceLocator.dispatcherProvider.default) {
    uploadAvatarPhoto(file)
  }
}

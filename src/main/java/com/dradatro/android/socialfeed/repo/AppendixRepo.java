/*
 * Declares Kotlin suspend functions that like and unlike a run session. A like resumes with a
 * String, and an unlike resumes with Unit.
 */
package com.dradatro.android.socialfeed.repo;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface AppendixRepo {
    Object likeRunSession(String resourceKey, String resourceId, Continuation<? super String> continuation);

    Object unlikeRunSession(String resourceKey, String appendixId, Continuation<? super Unit> continuation);
}

package com.dradatro.android.socialfeed.repo;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface AppendixRepo {
    /**
     * Both calls suspend: liking resumes with a String, unliking with Unit.
     */
    Object likeRunSession(String str, String str2, Continuation<? super String> continuation);

    Object unlikeRunSession(String str, String str2, Continuation<? super Unit> continuation);
}

/*
 * Declares a suspend call that takes an event, a user status and a page number, and resumes with a
 * list of UserStatus entries.
 */
package com.dradatro.android.events.usecases;

import com.dradatro.android.network.events.domain.Event;
import com.dradatro.android.network.events.domain.user.UserStatus;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface FetchCompletionParticipantsUseCase {
    Object invoke(Event event, UserStatus userStatus, int page, Continuation<? super List<UserStatus>> continuation);
}

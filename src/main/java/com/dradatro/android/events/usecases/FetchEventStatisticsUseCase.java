/*
 * Declares a suspend call that resumes with the Statistics for a given event, returning Object in
 * the suspend calling form.
 */
package com.dradatro.android.events.usecases;

import com.dradatro.android.network.events.domain.Event;
import com.dradatro.android.network.groupstatistics.domain.Statistics;

import kotlin.coroutines.Continuation;

public interface FetchEventStatisticsUseCase {
    Object invoke(Event event, Continuation<? super Statistics> continuation);
}

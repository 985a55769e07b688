/*
 * Declares one invoke method that returns a Kotlin Flow of Boolean values.
 */
package com.dradatro.android.followers.discovery.suggestions.usecases;

import kotlinx.coroutines.flow.Flow;

public interface OnFacebookConnectionChangedUseCase {
    Flow<Boolean> invoke();
}

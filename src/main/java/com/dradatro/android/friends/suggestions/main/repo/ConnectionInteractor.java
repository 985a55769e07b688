/*
 * Declares a single check for whether an internet connection is currently available.
 */
package com.dradatro.android.friends.suggestions.main.repo;

public interface ConnectionInteractor {

    boolean hasInternetConnection();

}

/*
 * One query that reports whether an internet connection is available.
 */
package com.dradatro.android.followers.suggestions.repo;

public interface ConnectionInteractor {
    boolean hasInternetConnection();
}

/*
 * Three use-case failures: already exists, no internet, or other.
 */
package com.dradatro.android.socialfeed.features.messagepost.usecases;

public enum Error {
    ALREADY_EXIST,
    NO_INTERNET,
    OTHER
}

/*
 * Declares an empty final class that has no fields, methods or state.
 */
package com.dradatro.android.results.features.user;

public final class UserRepo {
}

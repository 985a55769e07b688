/*
 * Declares an empty final class with no fields or methods.
 */
package com.dradatro.android.userprofile.items.statistics.data;

public final class UserRepository {}

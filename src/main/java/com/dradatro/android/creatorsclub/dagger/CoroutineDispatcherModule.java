/*
 * Empty module type whose instance the dispatcher factory holds and null-checks.
 */
package com.dradatro.android.creatorsclub.dagger;

public final class CoroutineDispatcherModule {}

package com.dradatro.android.results.features.workoutcreator;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.HashSet;

import kotlin.collections.ArraysKt___ArraysKt;

public final class WorkoutCreatorUtil {
	/**
	 * Returns a new mutable set on each call holding only "arms", so callers may change it freely.
	 */
	public static final HashSet<String> getDefaultBodyParts() {
		String[] defaultBodyParts = {"arms"};
		return ArraysKt___ArraysKt.toCollection(defaultBodyParts, new HashSet<>(RxJavaPlugins.L0(1)));
	}
}

/*
 * Builds a flags object F from a map of integer flag ids to boolean values.
 */
package com.dradatro.android.features.internal;

import androidx.annotation.NonNull;

import java.util.Map;

public interface FeatureFlagsCreator<F> {

	@NonNull F create(@NonNull Map<Integer, Boolean> featureFlagsWithDefaults);
}

/*
 * Declares a flag contract whose two methods, isEnabled and invoke, each return a plain boolean.
 */
package com.dradatro.android.features;

public interface FeatureFlag {

	boolean isEnabled();

	boolean invoke();
}

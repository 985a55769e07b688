/*
 * Resolves a string resource id to text, applying optional format arguments.
 */
package com.dradatro.android.followers.ui;

public interface StringProvider {
    String getString(int resId, Object... formatArgs);
}

package com.dradatro.android.common;

/**
 * Configuration interface for the app start process.
 */
@Deprecated
public interface AppStartConfiguration {
}

/*
 * Empty module instance; the config factory only checks that it is non-null.
 */
package com.dradatro.android.results.config;

public final class ConfigModule {
}

/*
 * Holds only a shared INSTANCE singleton; no other members are declared.
 */
package com.dradatro.android.results.config.login;

public final class DevLoginProviderFactory {

    public static final DevLoginProviderFactory INSTANCE = new DevLoginProviderFactory();
}

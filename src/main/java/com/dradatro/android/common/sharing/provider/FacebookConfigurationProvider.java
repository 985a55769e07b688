package com.dradatro.android.common.sharing.provider;

/**
 * The Application supplies the Facebook configuration that {@link Facebook#getFacebookApp} uses.
 */
public interface FacebookConfigurationProvider {
    FacebookConfiguration getFacebookConfiguration();
}

/*
 * Supplies the DynamicPaywallConfig through a single getter.
 */
package com.dradatro.android.dynamicpaywall.config;

public interface DynamicPaywallConfigurationProvider {
    DynamicPaywallConfig getDynamicPaywallConfig();
}

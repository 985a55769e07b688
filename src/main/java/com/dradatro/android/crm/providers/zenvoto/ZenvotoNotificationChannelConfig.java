/*
 * Declares an empty final class with no fields or methods.
 */
package com.dradatro.android.crm.providers.zenvoto;

public final class ZenvotoNotificationChannelConfig {
}

/*
 * Declares an empty interface with no methods.
 */
package com.dradatro.android.crm;

public interface CrmLegacyEvent {
}

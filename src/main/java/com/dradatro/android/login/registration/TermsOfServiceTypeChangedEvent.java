/*
 * Event carrying a terms-of-service type string, reachable only within this package because the
 * field is package-private.
 */
package com.dradatro.android.login.registration;

public class TermsOfServiceTypeChangedEvent {
    String type;
}

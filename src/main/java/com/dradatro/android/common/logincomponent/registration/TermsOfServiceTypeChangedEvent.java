/*
 * Holds a terms-of-service type string in a package-visible field.
 */
package com.dradatro.android.common.logincomponent.registration;

public class TermsOfServiceTypeChangedEvent {

    String type;
}

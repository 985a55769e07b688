/*
 * Selects which variant of the registration screen the presenter sets up.
 */
package com.dradatro.android.login.registration

enum class RegistrationMode {
	EMAIL,
	SOCIAL,
	MISSING_DATA,
	ADIDAS_SSO
}

/*
 * Bundles a fragment manager, a country code and a no-argument consent callback.
 */
package com.dradatro.android.login.sso.adidas.additionalrequirements

import androidx.fragment.app.FragmentManager

class CountryAdditionalRequirementsPrompt(
    val fragmentManager: FragmentManager,
    val countryCode: String,
    val onConsent: () -> Unit
)

/*
 * Exposes user profile fields as bindings. Each call fetches the profile from the config, strips
 * an optional "profile." prefix and returns the matching field's flow. Gender is turned into
 * codes, and the "country" key maps to countryCode. Unknown keys return null without logging, and
 * writes are refused.
 */
package com.dradatro.android.latte.binding.profile

import com.lorvidex.latte.bindings.LatteBindingsProviderModule
import com.dradatro.android.latte.LatteConfig
import kotlinx.coroutines.flow.Flow

class ProfileBindingProvider(private val config: LatteConfig) : LatteBindingsProviderModule {

    override fun isAvailable(): Boolean {
        return false
    }

    override fun observeBinding(binding: String): Flow<Any?>? {
        val profile = config.getUserProfile()
        return when (binding.removePrefix("profile.")) {
            "firstName" -> profile.firstName
            "lastName" -> profile.lastName
            "dateOfBirth" -> profile.dateOfBirth
            "gender" -> GenderCodeFlow(profile.gender)
            "country" -> profile.countryCode
            else -> null
        }
    }

    override suspend fun updateBinding(binding: String, value: Any?): Boolean {
        // profile binding is readonly
        return false
    }
}

/*
 * Builds analytics events for the SSO code and passes them to the host's
 * SsoConfiguration.tracking. track first records an optional exception's stack trace and then adds
 * the caller's attributes. send then puts the environment name and package name first and turns
 * Attribute objects into their string keys. With each putAll, later values overwrite earlier ones
 * for the same key. Because send looks up the configuration on every call, it throws
 * ConfigurationException when the Application provides none.
 */
package com.lorvidex.mobile.sso

import android.content.Context
import com.lorvidex.mobile.sso.deviceaccount.Environment

@Suppress("PropertyName", "MemberVisibilityCanBePrivate")
internal class TrackingHelper(private val environment: Environment, context: Context) {

    private val context: Context = context.applicationContext

    /**
     * The key string of each object is the name the tracking sink receives.
     */
    abstract class Attribute(val key: String) {
        object EnvName : Attribute("adi_env_name")
        object PackageName : Attribute("adi_app_key")
        object CodeLocation : Attribute("adi_code_location")
        object StackTrace : Attribute("adi_stacktrace")
        object IsSameUserAccount : Attribute("adi_same_user")
        object Success : Attribute("adi_succeeded")
    }

    /**
     * value is sent unchanged as the event name, so spaces and underscores both reach the sink as
     * written.
     */
    sealed class Event(val value: String) {
        object ShouldNeverHappen : Event("should never happen")
        object TokenExchangeSucceeded : Event("token_exchange_succeeded")
        object TokenExchangeFailed : Event("token exchange failed")
        object TokenExchangeRejectedByAkamai : Event("token exchange rejected by Akamai")
        object DeviceAccountCreateFailed : Event("DeviceAccount create failed")
        object DeviceAccountReadFailed : Event("DeviceAccount read failed")
        object DeviceAccountUpdateFailed : Event("DeviceAccount update failed")
        object DeviceAccountDeleteFailed : Event("DeviceAccount delete failed")
        object ReplaceExistingDeviceAccount : Event("replace existing DeviceAccount")
        object LogoutRequestFailed : Event("logout request failed")
        object TokenUpdateFailed : Event("token update failed")
    }

    companion object {
        /**
         * Sends ShouldNeverHappen with only a code location and no error.
         */
        fun trackShouldNeverHappen(
            trackingHelper: TrackingHelper,
            codeLocation: String,
        ) = trackingHelper.track(
            Event.ShouldNeverHappen,
            mapOf(Attribute.CodeLocation to codeLocation),
            null,
        )
    }

    fun track(
        event: Event,
        attributes: Map<Attribute, String>,
        error: Exception?,
    ) {
        val finalAttributes: MutableMap<Attribute, String> = mutableMapOf()
        // The stack trace goes in first, so a StackTrace entry in attributes replaces it.
        error?.run {
            finalAttributes[Attribute.StackTrace] = error.stackTraceToString()
        }
        finalAttributes.putAll(attributes)

        send(event, finalAttributes)
    }

    fun send(event: Event, attributes: Map<Attribute, String>) {
        val tracking = SsoConfigurationProvider.get(context).tracking
        // The linked map keeps EnvName and PackageName first. A caller entry with the same key
        // replaces the value but keeps that first position.
        val finalAttributes = linkedMapOf<Attribute, String>()
        finalAttributes[Attribute.EnvName] = environment.name
        finalAttributes[Attribute.PackageName] = context.packageName
        finalAttributes.putAll(attributes)

        // For example, TokenUpdateFailed with {Success to "false"} becomes "token update failed"
        // with adi_env_name, adi_app_key and adi_succeeded set to "false".
        tracking.track(
            event.value,
            finalAttributes.mapKeys { it.key.key }.toMap(),
        )
    }
}

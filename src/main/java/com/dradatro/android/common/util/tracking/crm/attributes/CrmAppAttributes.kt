/*
 * Builds the CRM attribute set describing the app install. It covers platform, branch, pro or lite
 * feature set, first-session time, mobile country and network codes, and content bundle version
 * attributes when available. The constructor fills everything once, using helpers in the
 * companion. The first time no session time is stored, the current time is recorded in settings,
 * so later instances report the same value.
 */
package com.dradatro.android.common.util.tracking.crm.attributes

import android.content.Context
import android.telephony.TelephonyManager
import android.util.Pair
import com.dradatro.android.common.ProjectConfiguration
import com.dradatro.android.common.settings.Settings
import com.dradatro.android.common.util.content.ContentLib
import com.dradatro.android.common.util.tracking.crm.events.CrmAppStatusEvent
import com.dradatro.android.crm.CrmAttributes
import com.dradatro.android.crm.attributes.CrmRnaContentVersionAttributes
import com.dradatro.android.logging.Logger

class CrmAppAttributes(applicationContext: Context) : CrmAttributes() {

    init {
        attributes.put("app_platform", "android")
        attributes.put("app_branch", ProjectConfiguration.getInstance<ProjectConfiguration>().targetAppBranch)
        attributes.put("app_feature_set", if (isProApp()) "pro" else "lite")
        attributes.put("first_app_session_at", getFirstAppSessionAt())

        val operatorCodes = getOperatorCodes(applicationContext)
        attributes.put("mobile_country_code", operatorCodes.first)
        attributes.put("mobile_network_code", operatorCodes.second)

        // Merged last, after the fixed keys; an empty map adds nothing.
        attributes.putAll(getRnaContentAttributes(applicationContext))
    }

    companion object {

        fun getRnaContentAttributes(context: Context): Map<String, Any?> {
            // A null delegate or a null bundle version both yield an empty map.
            val contentInterface = ContentLib.delegate?.getCurrentBundleVersion(context)
            return if (contentInterface != null)
                CrmRnaContentVersionAttributes(contentInterface).attributes
            else
                emptyMap()
        }

        fun isProApp() = ProjectConfiguration.getInstance<ProjectConfiguration>().isPro

        private fun getFirstAppSessionAt(): String {
            var firstSessionAt: Long? = Settings.getCommonSettings().firstAppSessionAt.get()
            // Null and 0 both count as never recorded. The first call stores the current time, and
            // later calls format that stored value.
            if (firstSessionAt == null || firstSessionAt == 0L) {
                firstSessionAt = recordFirstAppSession()
            }
            return CrmAppStatusEvent.formatTimestamp(firstSessionAt)
        }

        @JvmStatic
        fun recordFirstAppSession(): Long {
            val currentTimeMillis = System.currentTimeMillis()
            Settings.getCommonSettings().firstAppSessionAt.set(currentTimeMillis)
            return currentTimeMillis
        }

        /**
         * Gathers country and network code from [TelephonyManager].
         * @param context The application context
         * @return Pair containing country and network code
         */
        private fun getOperatorCodes(context: Context): Pair<String, String> {

            // networkOperator holds the country code's three digits followed by the network code,
            // e.g. "12345" gives country "123" and network "45".
            val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
            val operatorCode = manager?.networkOperator

            // A missing TelephonyManager and an empty operator string both produce two empty
            // codes.
            if (operatorCode.isNullOrEmpty()) {
                Logger.log("CrmAppAttributes", "Country and network codes are empty! Does the phone has sim card and network signal?")
                return Pair("", "")
            }

            // A length of 3 such as "123" gives country "123" and network "". A length of 1 or 2
            // gives both codes empty, each with a log line.
            val countryCode = if (operatorCode!!.length > 2) operatorCode.substring(0, 3) else { Logger.log("CrmAppAttributes", "Operator '$operatorCode' length is <= 2! Returning empty country code.."); "" }
            val networkCode = if (operatorCode.length > 3) operatorCode.substring(3) else { Logger.log("CrmAppAttributes", "Operator '$operatorCode' length is <= 3! Returning empty network code.."); "" }

            return Pair(countryCode, networkCode)
        }
    }

}

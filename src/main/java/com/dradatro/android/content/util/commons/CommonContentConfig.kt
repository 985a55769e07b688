/*
 * Supplies the props a content screen receives about the app, theme, signed-in user, device and
 * HTTP endpoints. Each prop is rebuilt on every call from the Application resources, the user
 * repository and platform values. Subclasses supply the rest of the ContentConfig contract. Every
 * device string passes through the encode extension before it is stored.
 */
package com.dradatro.android.content.util.commons

import android.app.Application
import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import com.dradatro.android.common.util.WebserviceUtils
import com.dradatro.android.content.react.props.AppConfigProps
import com.dradatro.android.content.react.props.AppInfoProps
import com.dradatro.android.content.react.props.AppThemeProps
import com.dradatro.android.content.react.props.CurrentUserProps
import com.dradatro.android.content.react.props.DeviceInfoProps
import com.dradatro.android.content.react.props.HttpConfigProps
import com.dradatro.android.network.base.Utils
import com.dradatro.android.results.lite.R
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.common.util.DeviceUtils
import java.util.Locale
import com.dradatro.android.content.R as ContentR

abstract class CommonContentConfig(
    private val application: Application,
    private val userRepo: UserRepo
) : ContentConfig {

    override fun getApplication(): Application = application

    override fun getAppConfigProps(): AppConfigProps = AppConfigProps(userRepo)

    /**
     * The app key is the package name, and the version is a fixed literal rather than a value read
     * from package info.
     */
    override fun getAppInfoProps(): AppInfoProps = AppInfoProps()
        .appKey(application.packageName)
        .appVersion("5.8.1")
        .appSecret(application.getString(R.string.flavor_secret))

    override fun getAppThemeProps(): AppThemeProps = AppThemeProps()
        .textColorAppBar(application.resources.getColor(ContentR.color.white))
        .colorAppBar(application.resources.getColor(ContentR.color.primary))
        .colorStatusBar(application.resources.getColor(ContentR.color.primary_dark))

    /**
     * Returns null when no user is logged in, so callers get no user props at all.
     */
    override fun getCurrentUserProps(): CurrentUserProps? {
        if (!userRepo.isUserLoggedIn()) {
            return null
        }

        val isGoldMember = userRepo.isGoldUser()
        // Only a contract status of exactly 1 counts as a subscription; any other value leaves
        // isDocomo false.
        val isDocomoSubscription = userRepo.docomoContractStatus().toInt() == 1

        // The distance unit is sent as the repository code minus one, while the temperature and
        // weight codes pass through unchanged; a distance code of 2 becomes 1.
        val currentUserProps = CurrentUserProps()
            .id(userRepo.userId().toString())
            .firstName(userRepo.firstName())
            .lastName(userRepo.lastName())
            .avatarUrl(userRepo.avatarUrl())
            .unitSystemDistance(userRepo.unitSystem().code - 1)
            .unitSystemTemperature(userRepo.unitSystemTemperature().code)
            .unitSystemWeight(userRepo.unitSystemWeight().code)
            .accessToken(userRepo.accessToken())
            .isGold(isGoldMember)
            .isDocomo(isDocomoSubscription)
        // Plan and dates are attached only when either flag is set, so a logged-in free user gets
        // props without subscription data.
        if (isGoldMember || isDocomoSubscription) {
            currentUserProps.subscription(
                userRepo.subscriptionCreatedAt(),
                userRepo.subscriptionPlan(),
                userRepo.subscriptionValidFrom(),
                userRepo.subscriptionValidTo()
            )
        }
        return currentUserProps
    }

    /**
     * A null model becomes an empty name and a null release gives plain "Android"; with release
     * "14" the firmware reads "Android 14" before encoding.
     */
    override fun getDeviceInfoProps(): DeviceInfoProps = DeviceInfoProps()
        .vendor(DeviceUtils.getManufacturer().encode())
        .name((Build.MODEL ?: "").encode())
        .firmware((Build.VERSION.RELEASE?.let { "Android $it" } ?: "Android").encode())
        .carrier(getCarrierInfo().encode())
        .locale(getDeviceLocale().encode())
        .screenPixels(DeviceUtils.getScreenResolution(application).encode())

    /**
     * Joins the SIM operator name with MCC and MNC parts split from the operator code. Operator
     * code "12345" with name "X" gives "X;MCC=123;MNC=45", and exactly three characters give an
     * MCC but no MNC. A code shorter than three characters returns only the name.
     */
    internal fun getCarrierInfo(): String {
        val telephonyManager =
            application.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val simOperator = telephonyManager.simOperator
        val info = arrayOf("", "", "")
        info[0] = telephonyManager.simOperatorName
        // The SIM operator code starts with the 3-digit MCC, followed by the MNC
        if (simOperator != null && simOperator.length >= 3) {
            info[1] = simOperator.substring(0, 3)
            if (simOperator.length >= 4) {
                info[2] = simOperator.substring(3)
            }
        }
        if (info.size >= 3) {
            val stringBuilder = StringBuilder()
            stringBuilder.append(info[0])
            if (info[1].isNotEmpty()) {
                stringBuilder.append(";MCC=").append(info[1])
            }
            if (info[2].isNotEmpty()) {
                stringBuilder.append(";MNC=").append(info[2])
            }
            return stringBuilder.toString()
        }
        return ""
    }

    /**
     * US case rules keep the result independent of the device's own locale casing, giving tags
     * such as "en-US"; an empty country still leaves the hyphen, as in "en-".
     */
    internal fun getDeviceLocale(): String =
        "${Locale.getDefault().language.lowercase(Locale.US)}-${
            Locale.getDefault().country.uppercase(
                Locale.US
            )
        }"

    internal fun String.encode(): String = Utils.encode(this)

    override fun getHttpConfigProps(): HttpConfigProps = HttpConfigProps()
        .baseUrl(WebserviceUtils.getHubsUrl())
        .webBaseUrl(WebserviceUtils.getWebPortalUrl())
        .authTokenTemplate(application.resources.getString(ContentR.string.content_auth_token_template))
}

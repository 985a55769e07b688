/*
 * Converts user data in both directions between the local UserRepo and the server's UserData
 * object. buildUserData reads the repo into a fresh UserData for upload. applyUserData writes a
 * received UserData back through setUserProperty, and most null fields leave the repo value as it
 * is. The distance unit code is shifted by one between the two sides. A stone weight unit coming
 * from the server is stored as pound. Subscriptions decide the membership status, payment
 * provider, premium validity window and goldSince.
 */
package com.dradatro.android.user2.util

import at.dradatro.server.comm.resources.data.user.UserData
import com.dradatro.android.constants.Gender
import com.dradatro.android.user2.AicMigrationState
import com.dradatro.android.user2.UnitSystemDistance
import com.dradatro.android.user2.UnitSystemTemperature
import com.dradatro.android.user2.UnitSystemWeight
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.setUserProperty
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

object UserDataHandler {
    /**
     * Every field is filled from the repo. The exceptions are height, weight and activity level,
     * which stay null unless the repo marks them as non-default.
     */
    fun buildUserData(repo: UserRepo): UserData {

        val userData = UserData()

        userData.id = repo.userId().toInt()
        userData.birthday = repo.birthdate().timeInMillis
        userData.countryCode = repo.countryCode()
        // The locale comes from the device's current default, not from the repo.
        userData.locale = Locale.getDefault().toString()
        userData.firstName = repo.firstName()
        userData.lastName = repo.lastName()
        userData.avatarUrl = repo.avatarUrl()
        userData.email = repo.email()
        userData.gender = repo.gender().code
        userData.membershipStatus = repo.membershipStatus()
        // The server counts distance units from zero and the repo from one, so repo code 1 becomes
        // byte 0. applyUserData adds the one back.
        userData.unit = (repo.unitSystem().code - 1).toByte()
        userData.temperatureUnit = repo.unitSystemTemperature().code
        userData.weightUnit = repo.unitSystemWeight().code
        userData.isDefaultHeight = repo.isDefaultHeight()
        if (userData.isDefaultHeight == false) userData.height = repo.height()
        userData.isDefaultWeight = repo.isDefaultWeight()
        if (userData.isDefaultWeight == false) userData.weight = repo.weight()
        userData.isDefaultActivityLevel = repo.isDefaultActivityLevel()
        if (userData.isDefaultActivityLevel == false) userData.activityLevel = repo.activityLevel()
        // A body fat value of zero or below is sent as null, so it is omitted.
        userData.fatRatio = repo.bodyFatPercentage().takeIf { it > 0 }
        userData.aicMigrationState = repo.aicMigrationState().label

        return userData
    }

    /**
     * Gender, email, the employee flag and aicMigrationState are written on every call. Most other
     * fields are written only when present.
     */
    fun applyUserData(repo: UserRepo, userData: UserData) {
        userData.id?.toLong()?.let {
            setUserProperty(it, repo.userId)
        }
        userData.firstName?.let {
            setUserProperty(it, repo.firstName)
        }
        userData.lastName?.let {
            setUserProperty(it, repo.lastName)
        }
        userData.activityLevel?.let {
            setUserProperty(it, repo.activityLevel)
        }
        userData.isDefaultActivityLevel?.let {
            setUserProperty(it, repo.isDefaultActivityLevel)
        }
        userData.fatRatio?.let {
            setUserProperty(it, repo.bodyFatPercentage)
        }
        userData.isDefaultHeight?.let {
            setUserProperty(it, repo.isDefaultHeight)
        }
        userData.isDefaultWeight?.let {
            setUserProperty(it, repo.isDefaultWeight)
        }
        userData.height?.let {
            setUserProperty(it, repo.height)
        }
        userData.weight?.let {
            setUserProperty(it, repo.weight)
        }
        // An unknown code falls back to DEFAULT, and STONE is stored as POUND, so the repo never
        // receives stone from this path.
        userData.weightUnit?.let { weightUnit ->
            setUserProperty((UnitSystemWeight.byCode[weightUnit.toInt()] ?: UnitSystemWeight.DEFAULT).let {
                when (it) {
                    UnitSystemWeight.STONE -> UnitSystemWeight.POUND
                    else -> it
                }
            }, repo.unitSystemWeight)
        }
        userData.temperatureUnit?.let { temperatureUnit ->
            setUserProperty(UnitSystemTemperature.byCode[temperatureUnit.toInt()] ?: UnitSystemTemperature.DEFAULT, repo.unitSystemTemperature)
        }
        userData.createdAt?.let {
            setUserProperty(it.time, repo.createdAt)
        }
        userData.countryCode?.let {
            setUserProperty(it, repo.countryCode)
        }
        // Gender is written unconditionally, and Gender.fromCode decides what a missing code maps
        // to.
        setUserProperty(Gender.fromCode(userData.gender), repo.gender)
        // Google+ profile photos stay as they are, other avatars point to the big variant
        if (userData.avatarUrl != null) {
            // The first replacement yields "big.avatar.?", which no longer contains "big.avatar?",
            // so the second replacement cannot apply twice. For example, ".../original.avatar?s=1"
            // becomes ".../big.avatar.?s=1".
            userData.avatarUrl.let {
                if (it.startsWith("https://plus.google.com/s2/photos/profile/") == false) {
                    setUserProperty(it.replace("original.avatar?", "big.avatar.?")
                            .replace("big.avatar?", "big.avatar.?"), repo.avatarUrl)
                }
            }
        }
        userData.unit?.let {
            // The byte is shifted back by one, so 0 maps to distance code 1. A code with no match
            // falls back to DEFAULT.
            setUserProperty(UnitSystemDistance.byCode[it + 1] ?: UnitSystemDistance.DEFAULT, repo.unitSystem)
        }
        userData.birthday?.let {
            // The milliseconds are placed in a UTC calendar, so the stored date does not depend on
            // the device time zone.
            val calendar: Calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            calendar.timeInMillis = it
            setUserProperty(calendar, repo.birthdate)
        }
        userData.birthday?.let {
            // hasBirthday is only ever set to true here. A missing birthday does not reset it.
            repo.hasBirthday.set(true)
        }
        userData.birthdayEstimated?.let {
            setUserProperty(it, repo.birthdayEstimated)
        }
        // A missing email is stored as an empty string, which replaces any earlier value.
        setUserProperty(userData.email ?: "", repo.email)
        userData.uidt?.let {
            setUserProperty(it, repo.uidToken)
        }
        userData.guid?.let {
            setUserProperty(it, repo.guid)
        }

        // Without roles the user is never treated as an employee.
        if (userData.roles == null) {
            repo.isDradatroEmployee.set(false)
        } else {
            repo.isDradatroEmployee.set(userData.roles.contains("dradatro_employee"))
        }

        // A missing or unmatched label is stored as UNKNOWN.
        setUserProperty(AicMigrationState.byLabel[userData.aicMigrationState] ?: AicMigrationState.UNKNOWN, repo.aicMigrationState)

        // With no subscription list, none of the subscription-derived repo values are touched.
        if (userData.subscriptions != null) {
            // The value -1 means no paid contract was found. Otherwise the result is the earliest
            // paidContractSince among subscriptions with status "paid". For example, 500 and 300
            // give 300.
            var goldSince: Long = -1
            userData.subscriptions?.let {
                // Only these statuses are appended to the plan name.
                val paidStatuses = arrayOf("paid", "trial", "gift", "activated")
                for (subscription in it) {
                    if (subscription.status != null && subscription.status == "paid" && subscription.paidContractSince != null) {
                        if (subscription.paidContractSince < goldSince || goldSince == -1L)
                            goldSince = subscription.paidContractSince
                    }

                    // When several subscriptions are active, later entries overwrite earlier ones.
                    // A "gold" plan with status "trial" gives "gold.trial", and with any other
                    // status it gives "gold". Other plans leave membershipStatus unchanged but
                    // still set the validity dates.
                    if (subscription.active) {
                        val membershipStatus = when (subscription.planName) {
                            "gold" -> subscription.planName + if (paidStatuses.contains(subscription.status)) ".${subscription.status}" else ""
                            else -> null
                        }
                        if (subscription.paymentProvider != null) {
                            repo.paymentProvider.set(subscription.paymentProvider)
                        }
                        if (membershipStatus != null) {
                            repo.membershipStatus.set(membershipStatus)
                        }
                        repo.premiumValidFrom.set(subscription.validFrom)
                        repo.premiumValidTo.set(subscription.validTo)
                    }
                }
            }
            // The value is written even when it stays -1.
            repo.goldSince.set(goldSince)
        }
    }
}

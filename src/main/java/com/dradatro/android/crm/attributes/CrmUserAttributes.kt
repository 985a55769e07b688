/*
 * Turns a user's profile fields into CRM attributes under fixed keys, starting from the map of a
 * fresh CrmUserTimeZoneChangeAttributes. A logged-out user gets placeholder gender, age group,
 * account type and registration values. Account type, registration date and the email flags are
 * only written when they resolve to non-null. Equality, hashing and toString use the constructor
 * fields rather than the map.
 */
package com.dradatro.android.crm.attributes

import com.dradatro.android.constants.Gender
import com.dradatro.android.crm.CrmAttributes
import com.dradatro.android.crm.utils.CrmDateUtil

/**
 * The superclass constructor copies the map of a new CrmUserTimeZoneChangeAttributes first, so
 * init below runs afterwards and overwrites any key both share.
 */
class CrmUserAttributes(
    val uniqueId: String?,
    val firstName: String?,
    val lastName: String?,
    val gender: Gender?,
    val age: Int,
    val aicMigrationState: String?,
    val isLoggedIn: Boolean,
    val membershipStatus: String?,
    val createdAt: Long?,
    val isEmailConfirmed: Boolean?,
    val isEmailValid: Boolean?,
) : CrmAttributes(initialAttributes = CrmUserTimeZoneChangeAttributes().attributes) {
    init {
        attributes["uidt"] = uniqueId
        attributes["first_name"] = firstName
        attributes["last_name"] = lastName
        // A logged-out user is always reported as "unknown", whatever gender was passed.
        attributes["gender"] = when {
            !isLoggedIn -> "unknown"
            gender == null -> "unknown"
            else -> when (gender) {
                Gender.MALE -> "male"
                Gender.FEMALE -> "female"
                Gender.PREFER_NOT_TO_SAY -> "prefer_not_to_say"
            }
        }
        // A logged-in age outside 13..54 falls to "55+", including ages under 13 such as 0. For
        // example, age 30 gives "25-34".
        attributes["age_group"] = when {
            !isLoggedIn -> ""
            age in 13..17 -> "13-17"
            age in 18..24 -> "18-24"
            age in 25..34 -> "25-34"
            age in 35..44 -> "35-44"
            age in 45..54 -> "45-54"
            else -> "55+"
        }
        attributes["aic_migration_state"] = aicMigrationState

        // Logged in with a null status leaves account_type unset. Any status other than the three
        // gold values, such as "silver", becomes "basic".
        val accountType = when {
            !isLoggedIn -> "not_logged_in"
            membershipStatus == null -> null
            else -> when (membershipStatus) {
                "gold.gift", "gold.paid", "gold.trial" -> membershipStatus
                else -> "basic"
            }
        }
        if (null != accountType) {
            attributes["account_type"] = accountType
        }

        // Logged out yields "" so the key is still written. Logged in with a null createdAt yields
        // null and the key is skipped.
        val registeredAt = when {
            !isLoggedIn -> ""
            else -> createdAt?.let { CrmDateUtil.formatUtcTimestamp(it) }
        }
        if (null != registeredAt) {
            attributes["registered_at"] = registeredAt
        }

        // The email flags are never written for a logged-out user, and are skipped when the passed
        // value is null.
        val finalIsEmailConfirmed = when {
            !isLoggedIn -> null
            else -> isEmailConfirmed
        }
        if (null != finalIsEmailConfirmed) {
            attributes["email_confirmed"] = finalIsEmailConfirmed
        }

        val finalIsEmailValid = when {
            !isLoggedIn -> null
            else -> isEmailValid
        }
        if (null != finalIsEmailValid) {
            attributes["email_valid"] = finalIsEmailValid
        }
    }

    /**
     * Compares the constructor fields instead of the attributes map that the base equals uses.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CrmUserAttributes) return false

        if (uniqueId != other.uniqueId) return false
        if (firstName != other.firstName) return false
        if (lastName != other.lastName) return false
        if (gender != other.gender) return false
        if (age != other.age) return false
        if (aicMigrationState != other.aicMigrationState) return false
        if (isLoggedIn != other.isLoggedIn) return false
        if (membershipStatus != other.membershipStatus) return false
        if (createdAt != other.createdAt) return false
        if (isEmailConfirmed != other.isEmailConfirmed) return false
        if (isEmailValid != other.isEmailValid) return false

        return true
    }

    /**
     * Combines the same fields equals checks with a 31 multiplier, counting nulls as 0, so equal
     * objects hash alike.
     */
    override fun hashCode(): Int {
        var result = uniqueId?.hashCode() ?: 0
        result = 31 * result + (firstName?.hashCode() ?: 0)
        result = 31 * result + (lastName?.hashCode() ?: 0)
        result = 31 * result + (gender?.hashCode() ?: 0)
        result = 31 * result + age
        result = 31 * result + (aicMigrationState?.hashCode() ?: 0)
        result = 31 * result + (if (isLoggedIn) 1 else 0)
        result = 31 * result + (membershipStatus?.hashCode() ?: 0)
        result = 31 * result + (createdAt?.hashCode() ?: 0)
        result = 31 * result + (isEmailConfirmed?.hashCode() ?: 0)
        result = 31 * result + (isEmailValid?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists the constructor fields, not the attribute map shown by the base toString.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("CrmUserAttributes(")
        sb.append("uidt=").append(uniqueId).append(", ")
        sb.append("firstname=").append(firstName).append(", ")
        sb.append("lastname=").append(lastName).append(", ")
        sb.append("gender=").append(gender).append(", ")
        sb.append("age=").append(age).append(", ")
        sb.append("aicMigrationState=").append(aicMigrationState).append(", ")
        sb.append("isLoggedIn=").append(isLoggedIn).append(", ")
        sb.append("membershipStatus=").append(membershipStatus).append(", ")
        sb.append("createdAt=").append(createdAt).append(", ")
        sb.append("isEmailConfirmed=").append(isEmailConfirmed).append(", ")
        sb.append("isEmailValid=").append(isEmailValid)
        sb.append(")")
        return sb.toString()
    }
}

/*
 * Converts a DeviceAccount into a Bundle and into a DeviceAccountUserProfile. getRequiredString
 * reads a key back and fails with BundleParseException when the key is absent.
 */
@file:JvmName("DeviceAccountKt")

package com.lorvidex.mobile.sso.deviceaccount

import android.os.Bundle
import androidx.core.os.bundleOf
import com.lorvidex.mobile.sso.SsoException

/**
 * Bundle.getString also gives null when the key holds a non-String value, so that case throws the
 * same exception.
 */
@Suppress("NOTHING_TO_INLINE")
internal inline fun Bundle.getRequiredString(key: String): String =
    getString(key) ?: throw SsoException.BundleParseException("Cannot get \"$key\"")

internal fun DeviceAccount.toBundle(): Bundle {
    // Numbers are stored as strings, so expiresIn 42 becomes "42" and readers must parse it back.
    // Of the token set, only expiresIn, tokenType and receivedAt go into the bundle.
    return bundleOf(
        "environment" to environment.name,
        "storageSchemaVersion" to storageSchemaVersion.toString(),
        "userId" to userId,
        "packageName" to packageName,
        "createdAt" to createdAt.toString(),
        "updatedAt" to updatedAt.toString(),
        "expiresIn" to tokenSet.expiresIn.toString(),
        "tokenType" to tokenSet.tokenType,
        "receivedAt" to tokenSet.receivedAt.toString()
    ).apply {
        // Optional fields are put only when non-null, so a reader sees the key missing rather than
        // null. Gender is stored as its code, and marketLocale is stored under "locale".
        gender?.let { putString("gender", it.code) }
        avatarUrl?.let { putString("avatarUrl", it) }
        marketLocale?.let { putString("locale", it) }
    }
}

internal fun DeviceAccount.toUserProfile(): DeviceAccountUserProfile {
    return DeviceAccountUserProfile(
        // Falls back through the token's identifiers, then the e-mail
        userId = tokenSet.jwt.userId ?: tokenSet.jwt.alternateUserId ?: tokenSet.jwt.mobileNumber ?: tokenSet.getEmail(),
        email = tokenSet.getEmail(),
        firstName = tokenSet.jwt.firstName,
        lastName = tokenSet.jwt.lastName,
        avatarUrl = avatarUrl,
        gender = gender,
        packageName = packageName,
        birthDate = tokenSet.jwt.birthDate,
        createdAt = createdAt,
        updatedAt = updatedAt,
        marketLocale = marketLocale,
        mobileNumber = tokenSet.jwt.mobileNumber
    )
}

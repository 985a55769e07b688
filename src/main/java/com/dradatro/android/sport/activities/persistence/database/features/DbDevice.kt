/*
 * Stored device record holding name, vendor and OS version strings.
 */
package com.dradatro.android.sport.activities.persistence.database.features

data class DbDevice(
        val name: String,
        val vendor: String,
        val osVersion: String)

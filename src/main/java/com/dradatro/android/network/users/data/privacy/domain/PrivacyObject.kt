package com.dradatro.android.network.users.data.privacy.domain

/**
 * One privacy setting of a user: its id (the setting's name) and its value.
 */
data class PrivacyObject(val privacy: Privacy, val id: String)

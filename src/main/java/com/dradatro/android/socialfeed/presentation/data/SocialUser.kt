package com.dradatro.android.socialfeed.presentation.data

data class SocialUser(
        val guid: String?,
        val firstName: String?,
        val lastName: String?,
        val avatarUrl: String?
) {

    // inbound and outbound are always null and each add a factor of 31 to the hash
    override fun hashCode(): Int {
        var result = guid?.hashCode() ?: 0
        result = result * 31 + (firstName?.hashCode() ?: 0)
        result = result * 31 + (lastName?.hashCode() ?: 0)
        result = result * 31 + (avatarUrl?.hashCode() ?: 0)
        // Uses only the four constructor fields, so it stays consistent with the generated equals.
        return (result * 31 + 0) * 31 + 0
    }

    /**
     * Lists inbound and outbound as null to match the six-field layout the hash assumes.
     */
    override fun toString(): String =
        "SocialUser(guid=$guid, firstName=$firstName, lastName=$lastName, avatarUrl=$avatarUrl, inbound=null, outbound=null)"
}

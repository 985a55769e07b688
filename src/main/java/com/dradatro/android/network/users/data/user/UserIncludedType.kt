/*
 * Lists the related resources a user request can include, each tied to its wire name, and joins a
 * chosen set into one request value.
 */
package com.dradatro.android.network.users.data.user

enum class UserIncludedType(val type: String) {
    AVATAR("avatar"),
    CITY("city"),
    COUNTRY("country"),
    FAMILY_STATUS("family_status"),
    JOB_TYPE("job_type"),
    REGISTRATION_APPLICATION("registration_application"),
    STATE("state"),
    WHITELABEL("whitelabel"),
    MUTUAL_FRIENDSHIP("mutual_friendship");

    companion object {
        /**
         * Returns null for a null or empty list, otherwise the wire names joined by commas in list
         * order, so [AVATAR, CITY] gives "avatar,city".
         */
        fun createIncludedRequestString(included: List<UserIncludedType>?): String? {
            return if (included.isNullOrEmpty().not()) {
                included?.joinToString(",", transform = {
                    it.type
                })
            } else {
                null
            }
        }
    }
}

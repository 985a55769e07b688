/*
 * Collects requested user field names, starting with the constructor arguments and growing through
 * addField, under the query key "fields".
 */
package com.dradatro.android.network.users.data.user

import com.dradatro.android.network.base.data.QueryMap

class UserFields(vararg fields: String) : QueryMap() {

    private var user = mutableListOf<String>()

    init {
        user.addAll(fields)
    }

    fun addField(field: String) {
        user.add(field)
    }

    companion object {

        const val PROFILE_URL = "profile_url"
        const val GUID = "guid"
        const val LAST_NAME = "last_name"
        const val FIRST_NAME = "first_name"
    }

    override fun getKey() = "fields"
}

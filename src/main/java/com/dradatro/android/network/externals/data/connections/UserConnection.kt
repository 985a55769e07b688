/*
 * Data holder linking a user to an external account, with provider, two Long timestamps and a
 * nullable scope list.
 */
package com.dradatro.android.network.externals.data.connections

data class UserConnection(
        val uuid: String?,
        val userId: String?,
        val externalAccountId: String?,
        val provider: String?,
        val createdAt: Long,
        val disconnectedAt: Long,
        val scopes: List<String>?
)

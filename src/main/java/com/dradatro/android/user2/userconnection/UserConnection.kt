/*
 * Holds a user's link to one external account, with scopes as a list.
 */
package com.dradatro.android.user2.userconnection

data class UserConnection(
  val uuid: String,
  val userId: String,
  val externalAccountId: String,
  val provider: String,
  val createdAt: Long,
  val disconnectedAt: Long?,
  val scopes: List<String>
)

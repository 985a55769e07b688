/*
 * Describes a user's link to an external account at a provider, with its creation time, an
 * optional disconnection time and optional scopes.
 */
package com.dradatro.android.user2.persistence

internal data class UserConnection(
    val connectionId: Long,
    val uuid: String,
    val userId: String,
    val externalAccountId: String,
    val provider: String,
    val createdAt: Long,
    val disconnectedAt: Long?,
    val scopes: String?
) {
    /**
     * trimMargin drops the leading whitespace and the '|' margin on each line, and the blank first
     * and last lines, so each field prints on its own line.
     */
    override fun toString(): String {
        return """
  |UserConnection [
  |  _id: $connectionId
  |  uuid: $uuid
  |  userId: $userId
  |  externalAccountId: $externalAccountId
  |  provider: $provider
  |  createdAt: $createdAt
  |  disconnectedAt: $disconnectedAt
  |  scopes: $scopes
  |]
  """.trimMargin()
    }
}

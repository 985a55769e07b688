/*
 * Stores, reads and deletes a user's external-account connections through UserConnectionQueries,
 * running each query on the IO dispatcher. Writing flattens a UserConnection into columns and
 * reading reverses that, so both encodings must change together. getScopes builds on
 * getUserConnections.
 */
package com.dradatro.android.user2.userconnection

import com.dradatro.android.user2.persistence.UserConnectionQueries
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

public class UserConnectionRepo(
    private val queries: UserConnectionQueries
) {
  /**
   * A null disconnectedAt is stored as -1, and scopes become one string: ["read", "write"] is
   * stored as "read,write", while an empty list is stored as "".
   */
  public suspend fun addUserConnection(connection: UserConnection) {
    withContext(Dispatchers.IO) {
      queries.insert(
          connection.uuid,
          connection.userId,
          connection.externalAccountId,
          connection.provider,
          connection.createdAt,
          connection.disconnectedAt ?: -1L,
          connection.scopes.joinToString(",")
      )
    }
  }

  /**
   * Reads the stored connections back as addUserConnection wrote them: -1 is no disconnectedAt,
   * and "a,b" are the scopes [a, b].
   */
  public suspend fun getUserConnections(userId: String): List<UserConnection> =
      withContext(Dispatchers.IO) {
        // executeAsList runs the query at once. Each row is mapped back here, so a stored -1 or
        // null disconnectedAt reads as null, and "" reads as an empty scope list.
        queries.selectByUserId(userId) { uuid, id, externalAccountId, provider, createdAt, disconnectedAt, scopes ->
          UserConnection(
              uuid,
              id,
              externalAccountId,
              provider,
              createdAt,
              disconnectedAt?.takeIf { it != -1L },
              if (scopes.isNullOrEmpty()) emptyList() else scopes.split(",")
          )
        }.executeAsList()
      }

  /**
   * The scopes granted by all stored connections of the user.
   */
  public suspend fun getScopes(userId: String): List<String> =
      getUserConnections(userId).flatMap { it.scopes }

  /**
   * Deletes by userId only; no connection uuid is passed.
   */
  public suspend fun removeUserConnection(userId: String) {
    withContext(Dispatchers.IO) {
      queries.deleteByUserId(userId)
    }
  }
}

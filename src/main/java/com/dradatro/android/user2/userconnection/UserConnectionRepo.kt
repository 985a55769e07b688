package com.dradatro.android.user2.userconnection

import com.dradatro.android.user2.persistence.UserConnectionQueries
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

public class UserConnectionRepo(
    private val queries: UserConnectionQueries
) {
  public suspend fun addUserConnection(connection: UserConnection) {
    // The database write runs on the IO dispatcher.
    withContext(Dispatchers.IO) {
      // A null disconnectedAt is stored as -1, and scopes [a, b] become "a,b".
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
}

/*
 * Saves, reads and clears a single JSON-encoded BlockStoreData entry in Block Store, running each
 * call on the IO dispatcher and turning any failure into null or a no-op. The companion combines
 * the user repo's id, login state and refresh token: a login with a token writes a fresh entry,
 * and a later logout stores an entry with no bytes. Its job and flag are process-wide state shared
 * by every instance.
 */
package com.dradatro.android.login.blockstore

import com.google.android.gms.auth.blockstore.BlockstoreClient
import com.google.android.gms.auth.blockstore.StoreBytesData
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.webservice.Webservice
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import kotlin.text.Charsets

class BlockStoreRepo(private val blockStoreClient: BlockstoreClient) {
    /**
     * Returns null for empty bytes, failed retrieval or unparsable JSON; the early return exits
     * withContext directly, so getOrNull only applies to exceptions.
     */
    suspend fun getUserToken(): BlockStoreData? = withContext(Dispatchers.IO) {
        runCatching {
            val retrieveResponse = blockStoreClient.retrieveBytes().await()
            return@withContext if (retrieveResponse.isNotEmpty()) {
                Webservice.gson.fromJson<BlockStoreData>(
                    String(retrieveResponse, Charsets.UTF_8),
                    BlockStoreData::class.java
                )
            } else {
                null
            }
        }.getOrNull()
    }

    suspend fun saveUserToken(
        data: BlockStoreData
    ) {
        withContext(Dispatchers.IO) {
            runCatching {
                val endToEndEncryptionAvailable = blockStoreClient.isEndToEndEncryptionAvailable().await()
                // Cloud backup is requested only when the device reports end-to-end encryption.
                val storeBytesData = StoreBytesData.Builder().setShouldBackupToCloud(endToEndEncryptionAvailable)
                val jsonData = Webservice.gson.toJson(data).toByteArray(Charsets.UTF_8)
                // Failures in the check, encoding or store are swallowed, so callers get no
                // signal.
                blockStoreClient.storeBytes(storeBytesData.setBytes(jsonData).build()).await()
            }.getOrNull()
        }
    }

    suspend fun clear() {
        withContext(Dispatchers.IO) {
            runCatching {
                // Stores an entry built with no bytes and backup off; errors are ignored.
                blockStoreClient
                    .storeBytes(
                        StoreBytesData
                            .Builder()
                            .setShouldBackupToCloud(false)
                            .build()
                    ).await()
            }
        }
    }

    companion object {
        /**
         * One listener per process, plus whether a login has been seen since it started.
         */
        private var listenerJob: Job? = null
        private var userTokenSaved = false

        fun listenForUserChanges(blockStoreRepo: BlockStoreRepo) {
            // Calls while the job is active do nothing, even with another repo instance.
            if (listenerJob?.isActive == true) {
                return
            }

            val userRepo = UserServiceLocator.getUserRepo()
            // Emits when any flow changes; identical consecutive triples are dropped.
            listenerJob = combine(
                userRepo.userId.flow,
                userRepo.loggedIn.flow,
                userRepo.tokenSet.flow.map { it.refreshToken },
            ) { userId, loggedIn, refreshToken -> Triple(userId, loggedIn, refreshToken) }
                .distinctUntilChanged()
                .onEach { (userId, loggedIn, refreshToken) ->
                    if (loggedIn) {
                        // Set even without a token. Example: false gives nothing, true with token
                        // saves, then false clears.
                        userTokenSaved = true
                        if (!refreshToken.isNullOrEmpty()) {
                            // Fields besides userId are read from the repo now, not taken from the
                            // triple.
                            val blockStoreData = BlockStoreData(
                                userId = userId,
                                guid = userRepo.guid(),
                                tokenType = userRepo.tokenSet().tokenType,
                                refreshToken = userRepo.tokenSet().refreshToken,
                                loginType = userRepo.loginType(),
                            )
                            blockStoreRepo.saveUserToken(blockStoreData)
                        }
                    } else if (userTokenSaved) {
                        blockStoreRepo.clear()
                    }
                }.launchIn(GlobalScope)
        }
    }
}

/*
 * Uploads a local avatar file for the current user on the IO dispatcher. A null path does nothing.
 * Otherwise the update timestamp is stored first, and the file is uploaded only if it exists.
 */
package com.dradatro.android.login.sso.adidas.usecase

import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class UploadAvatarUseCase {
    private val userRepo: UserRepo = UserServiceLocator.getUserRepo()
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    suspend fun uploadAvatar(avatarLocalPath: String?) {
        withContext(dispatcher) {
            avatarLocalPath?.let {
                // The timestamp is set before the existence check, so a missing file still updates
                // avatarUpdatedAt.
                System.currentTimeMillis().let {
                    userRepo.avatarUpdatedAt.set(it)
                }
                val avatarFile = File(avatarLocalPath)
                if (avatarFile.exists()) {
                    userRepo.uploadAvatarPhoto(avatarFile)
                }
            }
        }
    }
}

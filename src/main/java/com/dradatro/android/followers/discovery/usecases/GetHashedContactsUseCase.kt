/*
 * Reads every non-empty email address from the device's contacts on the IO dispatcher and returns
 * them as hex SHA-256 digests. Before hashing, each address passes through StringUtil.toLowerCase
 * and trim, and duplicates are removed.
 */
package com.dradatro.android.followers.discovery.usecases

import android.content.Context
import android.provider.ContactsContract.CommonDataKinds
import com.dradatro.android.util.StringUtil
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okio.ByteString.Companion.encode

class GetHashedContactsUseCase(context: Context) {
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
    private val context = context.applicationContext

    suspend fun getHashedContacts(): List<String> = withContext(dispatcher) {
        val contactEmails = mutableListOf<String>()

        context.contentResolver.query(
            CommonDataKinds.Email.CONTENT_URI,
            arrayOf(CommonDataKinds.Email.ADDRESS, CommonDataKinds.Phone.IN_VISIBLE_GROUP),
            CommonDataKinds.Email.ADDRESS + " <> ''",
            null,
            null
        )?.use {
            if (it.count > 0) {
                while (it.moveToNext()) {
                    // Column 0 is the address, the first entry of the projection.
                    contactEmails.add(it.getString(0))
                }
            }
        }

        val hashedContacts = contactEmails
            .map { name -> StringUtil.toLowerCase(name).trim() }
            .distinct()
            .run {
                // Duplicates are removed before the cap, so 1500 unique addresses become a random
                // 1000, while 1000 or fewer keep their order.
                if (size > 1000) shuffled().take(1000) else this
            }
            .map { it.encode().sha256().hex() }

        hashedContacts
    }
}

package com.dradatro.android.friends.model

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.dradatro.android.followers.discovery.usecases.GetHashedContactsUseCase
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle

/**
 * The hashed e-mail addresses of the phone's contacts, sent as the contacts source of the friend
 * suggestions. Without the contacts permission the list is empty.
 */
class ContactsInteractor(private val activity: Activity) {

    private val getHashedContacts = GetHashedContactsUseCase(activity)

    fun loadContacts(): Single<List<String>> = rxSingle {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            getHashedContacts.getHashedContacts()
        } else {
            emptyList()
        }
    }
}

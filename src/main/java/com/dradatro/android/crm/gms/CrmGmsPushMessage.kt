/*
 * Wraps a Firebase RemoteMessage so handlers receive it as one typed value.
 */
package com.dradatro.android.crm.gms

import com.google.firebase.messaging.RemoteMessage

data class CrmGmsPushMessage(
        val data: RemoteMessage
)

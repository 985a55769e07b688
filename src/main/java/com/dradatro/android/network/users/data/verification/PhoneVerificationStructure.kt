/*
 * Converts a phone verification between its network structure and the domain PhoneVerification, in
 * both directions, copying id, type and each attribute field by field.
 */
package com.dradatro.android.network.users.data.verification

import com.dradatro.android.network.base.data.Resource

/**
 * Only the first resource of data is read; an empty list yields null, so the result is
 * PhoneVerification?.
 */
fun PhoneVerificationStructure.toDomainObject() =
      data.firstOrNull()?.run {
        PhoneVerification(
              id = id,
              type = type,
              phone = attributes.phone,
              token = attributes.token,
              createdAt = attributes.createdAt,
              sentAt = attributes.sentAt,
              confirmedAt = attributes.confirmedAt
        )
      }

fun PhoneVerification.toNetworkObject(): PhoneVerificationStructure = PhoneVerificationStructure()
      .apply {
        data = listOf(Resource<PhoneVerificationAttributes>().apply {
          // The qualified receiver is needed because a bare id or type here would resolve to the
          // Resource's own properties.
          id = this@toNetworkObject.id
          type = this@toNetworkObject.type
          attributes = PhoneVerificationAttributes(
                phone = this@toNetworkObject.phone,
                createdAt = this@toNetworkObject.createdAt,
                sentAt = this@toNetworkObject.sentAt,
                confirmedAt = this@toNetworkObject.confirmedAt,
                token = this@toNetworkObject.token
          )
        })
      }

package com.dradatro.android.network.users.data.verification

import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.CommunicationError
import com.dradatro.android.network.base.data.CommunicationStructure
import com.dradatro.android.network.base.data.Meta

/**
 * Request and answer of the phone verification: one "phone_verification" resource.
 */
class PhoneVerificationStructure :
    CommunicationStructure<PhoneVerificationAttributes, Attributes, Meta, CommunicationError>(false)

/**
 * Request of a password reset or its confirmation: one "password_reset" resource with
 * ResetPasswordAttributes.
 */
class ResetPasswordStructure :
    CommunicationStructure<Attributes, Attributes, Meta, CommunicationError>(false)

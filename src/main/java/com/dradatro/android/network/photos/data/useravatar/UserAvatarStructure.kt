/*
 * Declares the JSON structure type for avatar payloads, with avatar attributes as its main
 * attributes type.
 */
package com.dradatro.android.network.photos.data.useravatar

import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.CommunicationError
import com.dradatro.android.network.base.data.CommunicationStructure
import com.dradatro.android.network.base.data.Meta

class UserAvatarStructure @JvmOverloads constructor(strict: Boolean = false)
    : CommunicationStructure<UserAvatarAttributes, Attributes, Meta, CommunicationError>(strict)

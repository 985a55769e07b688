/*
 * Binds CommunicationStructure to social connection attributes, OverallCountMeta and
 * CommunicationError. allowEmpty defaults to true, and the request builders pass false.
 */
package com.dradatro.android.network.socialnetwork.data

import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.CommunicationError
import com.dradatro.android.network.base.data.CommunicationStructure

class SocialConnectionStructure(allowEmpty: Boolean = true) : CommunicationStructure<SocialConnectionAttributes, Attributes, OverallCountMeta, CommunicationError>(allowEmpty)

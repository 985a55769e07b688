/*
 * Fixes the type arguments of the generic communication structure for social profile responses, so
 * getData yields resources carrying SocialProfileAttributes.
 */
package com.dradatro.android.network.socialprofiles.data;

import com.dradatro.android.network.base.data.Attributes;
import com.dradatro.android.network.base.data.CommunicationError;
import com.dradatro.android.network.base.data.CommunicationStructure;
import com.dradatro.android.network.base.data.Meta;

public final class SocialProfileStructure extends CommunicationStructure<SocialProfileAttributes, Attributes, Meta, CommunicationError> {
}

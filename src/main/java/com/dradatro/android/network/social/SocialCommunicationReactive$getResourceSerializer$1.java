/*
 * Tells the social API's ResourceSerializer which Attributes class to deserialize a resource's
 * attributes into, based on the resource's type string. Seven type strings are recognised. Any
 * other string gets null, which leaves that type without a mapped attributes class.
 */
package com.dradatro.android.network.social;

import com.dradatro.android.network.base.data.Attributes;
import com.dradatro.android.network.base.serializer.ResourceSerializer;
import com.dradatro.android.network.groups.data.avatar.AvatarAttributes;
import com.dradatro.android.network.social.data.friendship.FriendshipAttributes;
import com.dradatro.android.network.social.data.suggestions.FriendSuggestionAttributes;
import com.dradatro.android.network.social.data.suggestions.FriendSuggestionReactionAttributes;
import com.dradatro.android.network.social.data.suggestions.source.ContactsSourceAttributes;
import com.dradatro.android.network.social.data.suggestions.source.FacebookSourceAttributes;
import com.dradatro.android.network.social.data.user.UserAttributes;

public final class SocialCommunicationReactive$getResourceSerializer$1 extends ResourceSerializer {
    @Override
    public Class<? extends Attributes> getAttributesType(String attributeType) {
        switch (attributeType) {
            case "friend_suggestion":
                return FriendSuggestionAttributes.class;
            case "friendship":
                return FriendshipAttributes.class;
            case "avatar":
                return AvatarAttributes.class;
            case "facebook_source":
                return FacebookSourceAttributes.class;
            case "contacts_source":
                return ContactsSourceAttributes.class;
            case "friend_suggestion_reaction":
                return FriendSuggestionReactionAttributes.class;
            case "user":
                return UserAttributes.class;
            default:
                break;
        }
        return null;
    }
}

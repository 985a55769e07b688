package com.dradatro.android.network.socialprofiles.data;

import com.dradatro.android.network.base.Utils;
import com.dradatro.android.network.base.data.Attributes;
import com.dradatro.android.network.base.data.Resource;
import com.dradatro.android.network.socialprofiles.domain.SocialConnection;
import com.dradatro.android.network.socialprofiles.domain.SocialConnectionStatus;
import com.dradatro.android.network.socialprofiles.domain.SocialProfile;
import com.dradatro.android.network.socialprofiles.domain.SocialProfileError;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class SocialProfileStructureKt {
    /**
     * Returns null when no included resource of the given type is found or its attributes are not
     * SocialConnectionAttributes. Otherwise the connection must carry a version and a status of
     * "pending" or "following".
     */
    public static final SocialConnection getSocialConnection(SocialProfileStructure structure, String resourceType, Resource<SocialProfileAttributes> socialProfileResource) {
        Resource connectionResource = Utils.findIncludedResource(resourceType, socialProfileResource, structure);
        Attributes resourceAttributes = connectionResource == null ? null : connectionResource.getAttributes();
        SocialConnectionAttributes attributes = null;
        if (resourceAttributes instanceof SocialConnectionAttributes) {
            attributes = (SocialConnectionAttributes) resourceAttributes;
        }
        if (attributes == null) {
            return null;
        }
        String id = connectionResource.getId();
        Integer version = attributes.getVersion();
        if (version == null) {
            throw parsingError();
        }
        int versionNumber = version.intValue();
        String status = attributes.getStatus();
        if (status == null) {
            throw parsingError();
        }
        SocialConnectionStatus connectionStatus;
        // The hash switch only preselects a branch and the equals check still decides, so another
        // string sharing a hash code falls through to the parsing error.
        switch (status.hashCode()) {
            case -682587753:
                if (status.equals("pending")) {
                    connectionStatus = SocialConnectionStatus.PENDING;
                    break;
                }
                throw parsingError();
            case 765915793:
                if (status.equals("following")) {
                    connectionStatus = SocialConnectionStatus.FOLLOWING;
                    break;
                }
                throw parsingError();
            default:
                throw parsingError();
        }
        return new SocialConnection(id, versionNumber, connectionStatus);
    }

    /**
     * Builds but does not throw an OTHER error with no cause; callers throw it themselves.
     */
    public static final SocialProfileError parsingError() {
        int i = 2;
        return new SocialProfileError(SocialProfileError.Type.OTHER, null, i, null);
    }

    public static final SocialProfile toDomainObject(SocialProfileStructure structure) {
        List<Resource<SocialProfileAttributes>> data = structure.getData();
        // Only the first data resource is used; a null or empty list throws the parsing error.
        Resource it = data == null ? null : CollectionsKt.firstOrNull(data);
        if (it == null) {
            throw parsingError();
        }
        // Either connection may be null on its own. The SocialProfile constructor below takes the
        // outgoing connection before the incoming one.
        SocialConnection incomingConnection = getSocialConnection(structure, "inbound_connection", it);
        SocialConnection outgoingConnection = getSocialConnection(structure, "outbound_connection", it);
        Long followerCount = ((SocialProfileAttributes) it.getAttributes()).getFollowerCount();
        // A null count maps to 0, so the domain object never holds a null count.
        long longValue = followerCount == null ? 0 : followerCount.longValue();
        Long followingCount = ((SocialProfileAttributes) it.getAttributes()).getFollowingCount();
        return new SocialProfile(longValue, followingCount != null ? followingCount.longValue() : 0, outgoingConnection, incomingConnection);
    }
}

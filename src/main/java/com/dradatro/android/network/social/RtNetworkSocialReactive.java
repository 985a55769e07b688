/*
 * Builds the reactive social calls. Each method fetches RtNetworkSocialReactiveInternal from
 * RtNetworkManager and turns the filter and page objects into query maps. It then calls the
 * endpoint and maps the response Single into domain results.
 */
package com.dradatro.android.network.social;

import com.dradatro.android.network.base.RtNetworkManager;
import com.dradatro.android.network.social.data.domainobject.FriendshipResult;
import com.dradatro.android.network.social.data.friendship.FriendshipFilter;
import com.dradatro.android.network.social.data.friendship.FriendshipPage;
import com.dradatro.android.network.social.data.friendship.FriendshipStructure;
import com.dradatro.android.network.social.data.friendship.FriendshipStructureKt;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.Collections;
import java.util.Map;


public final class RtNetworkSocialReactive {
    // Bit 2 of defaults drops the page, bit 4 uses the default include "user".
    public static Single friendSuggestions(String userId, FriendshipPage page, String include, int defaults) {
        String includeValue = include;
        if ((defaults & 2) != 0) {
            page = null;
        }
        if ((defaults & 4) != 0) {
            includeValue = "user";
        }
        RtNetworkSocialReactiveInternal internal = RtNetworkManager.get(RtNetworkSocialReactiveInternal.class);
        Map map;
        // A null page, or a page whose toMap returns null, becomes an empty map, so the endpoint
        // never gets a null query map. Example: defaults 6 sends an empty map and include "user",
        // whatever page and include were passed.
        if (page == null || (map = page.toMap()) == null) {
            map = Collections.emptyMap();
        }
        return internal.endpoint.friendSuggestions(userId, map, includeValue).map(RtNetworkSocialReactive$friendSuggestions$1.INSTANCE);
    }

    /**
     * Unlike friendSuggestions, this method dereferences filter and page directly, so both must be
     * non-null or it throws before any request is built.
     */
    public static final Single<FriendshipResult> getFriendships(final String userId, FriendshipFilter filter, FriendshipPage page, String include) {
        RtNetworkSocialReactiveInternal internal = RtNetworkManager.get(RtNetworkSocialReactiveInternal.class);
        Map<String, String> filterOptions = filter.toMap();
        Map<String, String> pagingOptions = page.toMap();
        return internal.endpoint.getFriendshipsV1(userId, filterOptions, pagingOptions, include).map(new Function() {
            @Override
            public Object apply(Object o) {
                FriendshipStructure structure = (FriendshipStructure) o;
                // Combines the friendship list built for userId with moreDataAvailable and
                // lastUpdatedAt from the response meta. A null meta throws here, and RxJava's map
                // delivers that exception as the Single's error.
                return new FriendshipResult(FriendshipStructureKt.toDomainObjectList(structure, userId),
                        structure.getMeta().getMoreDataAvailable(), structure.getMeta().getLastUpdatedAt());
            }
        });
    }
}

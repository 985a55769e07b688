/*
 * Converts conflict feature attributes from the network layer into the NetworkConflictFeature
 * domain model. It copies the conflicting flag and turns each conflicts-with entry into a
 * conflicting-activity object holding its id and type.
 */
package com.dradatro.android.network.sport.activities.data.domain.model.features;

import com.dradatro.android.network.sport.activities.data.attributes.features.ConflictFeatureAttributes;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public final class NetworkConflictFeatureKt {

    static final NetworkConflictFeature toNetworkFeature(ConflictFeatureAttributes attributes) {
        boolean conflicting = attributes.getConflicting();
        Iterable it = attributes.getConflictsWith();
        ArrayList<NetworkConflictFeature.NetworkConflictingSportActivity> conflictsWith;
        if (it != null) {
            // Presizes the list to the source's size when it is a Collection, otherwise to 10.
            conflictsWith = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(it, 10));

            for (Object item : it) {
                ConflictFeatureAttributes.ConflictsWith conflict = (ConflictFeatureAttributes.ConflictsWith) item;
                String networkActivityId = conflict.getId();
                NetworkConflictFeature.NetworkConflictingSportActivity networkSportActivity = new NetworkConflictFeature.NetworkConflictingSportActivity(networkActivityId, conflict.getType());
                conflictsWith.add(networkSportActivity);
            }
        } else {
            // A null source list stays null rather than becoming empty, so absent and empty stay
            // distinct in the model.
            conflictsWith = null;
        }

        return new NetworkConflictFeature(conflicting, conflictsWith);
    }
}

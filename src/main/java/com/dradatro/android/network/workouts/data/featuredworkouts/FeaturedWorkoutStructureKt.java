/*
 * Turns a parsed featured-workout response into FeaturedWorkout domain objects, one per resource,
 * in data order. A resource is kept only when its "workout" relationship has a first data entry
 * with a non-null id and a "related" link with a non-null URL. That id and URL are combined with
 * the name, description, promotion banner and label from the resource attributes.
 */
package com.dradatro.android.network.workouts.data.featuredworkouts;

import com.dradatro.android.network.base.data.Data;
import com.dradatro.android.network.base.data.Relationship;
import com.dradatro.android.network.base.data.Resource;
import com.dradatro.android.network.base.data.links.Link;
import com.dradatro.android.network.workouts.domain.FeaturedWorkout;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class FeaturedWorkoutStructureKt {
    public static final List<FeaturedWorkout> toDomainObject(FeaturedWorkoutStructure featuredWorkoutStructure) {
        ArrayList featuredWorkouts = new ArrayList();
        Iterable resources = featuredWorkoutStructure.getData();
        for (Resource resource : (Iterable<Resource>) resources) {
            FeaturedWorkout featuredWorkout = null;
            // getRelationships() is dereferenced without a check, so each resource must carry a
            // relationships object even when it has no workout entry.
            Relationship relationship = resource.getRelationships().getRelationship().get("workout");
            if (relationship != null) {
                Data data = null;
                List<Data> workoutData = relationship.getData();
                if (workoutData != null) {
                    data = CollectionsKt.firstOrNull(workoutData);
                }
                // Only the first entry is used. Any other entries in the relationship data are
                // ignored.
                if (data != null) {
                    String id = data.getId();
                    if (id != null) {
                        // The link is read from the relationship itself, not from the resource,
                        // and its URL becomes the workout URL.
                        Link link = relationship.getLinks().getLinks().get("related");
                        if (link != null) {
                            String url = link.getUrl();
                            if (url != null) {
                                String name = ((FeaturedWorkoutAttributes)resource.getAttributes()).getName();
                                String description = ((FeaturedWorkoutAttributes)resource.getAttributes()).getDescription();
                                String promotionBanner = ((FeaturedWorkoutAttributes)resource.getAttributes()).getPromotionBanner();
                                String label = ((FeaturedWorkoutAttributes)resource.getAttributes()).getLabel();
                                featuredWorkout = new FeaturedWorkout(name, description, promotionBanner, id, url, label);
                            }
                        }
                    }
                }
            }
            // A resource missing any piece leaves featuredWorkout null and is dropped. For
            // example, three resources where one lacks its related link produce a list of two.
            if (featuredWorkout != null) {
                featuredWorkouts.add(featuredWorkout);
            }
        }
        return featuredWorkouts;
    }
}

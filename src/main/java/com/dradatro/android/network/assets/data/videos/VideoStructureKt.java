/*
 * Converts a VideoStructure response into a list of Video domain objects in two passes. First it
 * pulls the attributes out of each Resource, then it copies each attribute field into a new Video.
 */
package com.dradatro.android.network.assets.data.videos;

import com.dradatro.android.network.base.data.Resource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class VideoStructureKt {
    public static final List<Video> toDomainObject(VideoStructure videoStructure) {
        List<Resource<VideoAttributes>> data = videoStructure.getData();
        // Lists are pre-sized from the source size, falling back to 10 only for inputs that are
        // not Collections.
        ArrayList attributesList = new ArrayList(CollectionsKt.collectionSizeOrDefault(data, 10));
        for (Resource<VideoAttributes> resource : data) {
            attributesList.add(resource.getAttributes());
        }
        ArrayList videos = new ArrayList(CollectionsKt.collectionSizeOrDefault(attributesList, 10));
        Iterator it = attributesList.iterator();
        while (it.hasNext()) {
            VideoAttributes videoAttributes = (VideoAttributes) it.next();
            // A resource with null attributes still yields a Video with every field null, so three
            // resources with one missing attribute set give three videos.
            videos.add(new Video(videoAttributes == null ? null : videoAttributes.getFullVideoSize(), videoAttributes == null ? null : videoAttributes.getFullVideoUrl(), videoAttributes == null ? null : videoAttributes.getShortVideoSize(), videoAttributes == null ? null : videoAttributes.getNumericExerciseId(), videoAttributes == null ? null : videoAttributes.getExerciseId(), videoAttributes == null ? null : videoAttributes.getLanguage(), videoAttributes == null ? null : videoAttributes.getTopic(), videoAttributes == null ? null : videoAttributes.getResolution(), videoAttributes == null ? null : videoAttributes.getShortVideoUrl(), videoAttributes == null ? null : videoAttributes.getFullVideoUrlValidUntil(), videoAttributes == null ? null : videoAttributes.getShortVideoUrlValidUntil()));
        }
        return videos;
    }
}

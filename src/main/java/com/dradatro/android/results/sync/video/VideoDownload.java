/*
 * Requests exercise videos from the server's v3 results_exercise_videos.json endpoint, filtered by
 * exercise ids, language, preferred language, topic and resolution. The request is sent from the
 * constructor, so creating the object starts the download, and the callback given to the
 * constructor receives the response. The class also holds a callback of its own that logs results.
 * When a response has no errors, that callback hands the data to filterVideos, which selects the
 * RESULTS_VIDEO entries and their video attributes.
 */
package com.dradatro.android.results.sync.video;

import android.content.Context;

import at.dradatro.server.comm.resources.data.sample.base.Attributes;
import at.dradatro.server.comm.resources.data.sample.base.BaseResource;
import at.dradatro.server.comm.resources.data.sample.base.RelationshipResource;
import at.dradatro.server.comm.resources.data.sample.base.ResourcePathParams;
import at.dradatro.server.comm.resources.data.sample.base.SampleType;
import at.dradatro.server.comm.resources.data.sample.communication.ResourceResponse;
import at.dradatro.server.comm.resources.data.sample.communication.VideoFilterParameters;
import at.dradatro.server.comm.resources.data.sample.video.VideoAttributes;

import com.dradatro.android.common.util.debug.Log;
import com.dradatro.android.results.sync.base.BaseSync;
import com.dradatro.android.sample.SampleServiceInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class VideoDownload extends BaseSync {

    /**
     * On success, this callback logs and filters the data only when the response has no errors
     * list. On failure, it only logs the Retrofit error.
     */
    private final Callback<ResourceResponse<RelationshipResource<? extends Attributes>>> callback = new Callback<ResourceResponse<RelationshipResource<? extends Attributes>>>() {
        @Override
        public void success(ResourceResponse<RelationshipResource<? extends Attributes>> serverResponse, Response response) {
            Log.i("DAR", "success in video download.");
            if (serverResponse.getErrors() == null) {
                List<RelationshipResource<? extends Attributes>> data = serverResponse.getData();
                filterVideos(data);
            }
        }

        @Override
        public void failure(RetrofitError retrofitError) {
            Log.i("DAR", "error in video download. " + retrofitError);
        }
    };

    public VideoDownload(Context context, Set<Integer> exerciseIds, ArrayList language, ArrayList preferredLanguage, ArrayList topic, ArrayList resolution, Callback<ResourceResponse<RelationshipResource<? extends Attributes>>> callback) {
        super(context);
        VideoFilterParameters filterParams = new VideoFilterParameters();
        // The id set is copied into a list for the filter parameters. Being a set, it carries no
        // duplicate ids, and the order follows the set's iteration.
        filterParams.setNumericExerciseId(new ArrayList<Integer>(exerciseIds));
        filterParams.setLanguage(language);
        filterParams.setPreferredLanguage(preferredLanguage);
        filterParams.setResolution(resolution);
        filterParams.setTopic(topic);
        ResourcePathParams.Builder resourcePathParams = new ResourcePathParams.Builder()
                .appendPath("v3")
                .appendPath("results_exercise_videos.json");
        // The filters travel as a map from filterParams.toMap(). The call goes through Retrofit
        // with a Callback, so the result arrives asynchronously rather than being returned here.
        SampleServiceInterface.getInstance().getResources(resourcePathParams.build(), accessToken, filterParams.toMap(), null, callback);
    }

    private void filterVideos(List<? extends BaseResource> videoAttributes) {
        // A null or empty data list ends the method before any work.
        if (videoAttributes == null || videoAttributes.isEmpty()) {
            return;
        }
        List<VideoAttributes> filteredVideos = new ArrayList<>();
        for (BaseResource resource : videoAttributes) {
            // Resources of any other sample type are skipped. Only RESULTS_VIDEO entries have
            // their attributes cast to VideoAttributes.
            if (resource.getSampleType() == SampleType.RESULTS_VIDEO) {
                filteredVideos.add((VideoAttributes) resource.getAttributes());
            }
        }
    }
}

/*
 * Turns exercise ids, languages, preferred languages, topics and resolutions into a video filter
 * and starts an asynchronous exercise-video request as soon as the object is constructed; the
 * caller's Retrofit callback receives the result.
 */
package com.dradatro.android.results.videodownload;

import android.content.Context;

import com.dradatro.android.network.assets.RtNetworkAssets;
import com.dradatro.android.network.assets.data.videos.VideoStructure;
import com.dradatro.android.network.sample.data.communication.VideoFilterParameters;
import com.dradatro.android.results.sync.base.BaseSync;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;

public class VideoDownloadRequest extends BaseSync
{
    public VideoDownloadRequest(final Context context, final Set<Integer> numericExerciseIds, final List<String> language, final List<String> preferredLanguage, final List<String> topic, final List<String> resolution, Callback<VideoStructure> callback)
    {
        super(context);

        VideoFilterParameters videoFilterParameters = new VideoFilterParameters();
        // Copies the id set into a new list for the filter, in the set's iteration order.
        videoFilterParameters.setNumericExerciseId(new ArrayList<>(numericExerciseIds));
        videoFilterParameters.setLanguage(language);
        videoFilterParameters.setPreferredLanguage(preferredLanguage);
        videoFilterParameters.setResolution(resolution);
        videoFilterParameters.setTopic(topic);

        // The filter is flattened into a map of request parameters for the video endpoint.
        Call<VideoStructure> call = RtNetworkAssets.Companion.getInstance().getResultsExerciseVideosV3(videoFilterParameters.toMap());

        // enqueue returns at once, so the constructor does not block; the callback runs later with
        // the response or the failure.
        call.enqueue(callback);
    }
}

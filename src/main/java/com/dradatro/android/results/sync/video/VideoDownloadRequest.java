package com.dradatro.android.results.sync.video;

import com.dradatro.android.common.util.DradatroBaseApplication;
import com.dradatro.android.network.assets.RtNetworkAssets;
import com.dradatro.android.network.sample.legacy.data.communication.VideoFilterParameters;
import com.dradatro.android.results.sync.base.BaseSync;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * This class gets the exercise video information from the Server.
 */
public class VideoDownloadRequest extends BaseSync {

    /**
     * Constructor for VideoDownloadRequest.
     *
     * @param application           the application.
     * @param numericExerciseIds    exerciseId's we want to sync.
     * @param language              sync with a specific language.
     * @param multipleLanguages     preferred languages.
     * @param topics                topics for more specific filtering.
     * @param resolution            the Resolution
     * @param callback              callback
     */
    public VideoDownloadRequest(DradatroBaseApplication application, Set numericExerciseIds, List language, List multipleLanguages, List topics, ArrayList resolution, Callback callback) {
        // Creating an instance starts the network call right here in the constructor. The result
        // arrives only through the given callback.
        super(application);
        VideoFilterParameters filterParameters = new VideoFilterParameters();
        // The id set is copied into a list because the filter takes a list. The set's iteration
        // order decides the order of the ids.
        filterParameters.setNumericExerciseId(new ArrayList<>(numericExerciseIds));
        filterParameters.setLanguage(language);
        filterParameters.setPreferredLanguage(multipleLanguages);
        filterParameters.setResolution(resolution);
        filterParameters.setTopic(topics);
        Call call = RtNetworkAssets.getInstance().getResultsExerciseVideosV3(filterParameters.toMap());
        call.enqueue(callback);
    }
}

/*
 * WorkManager job that reads a URL from its input data, resolves it with Utils.resolveImageUrl and
 * fetches the image through RtImageLoader. It then reports success, or failure when the URL is
 * missing or any step throws.
 */
package com.dradatro.android.results.features.exercisev2.imagedownload;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import bolts.AppLinks;

import com.dradatro.android.imageloader.ImageBuilder;
import com.dradatro.android.imageloader.RtImageLoader;
import com.dradatro.android.network.base.Utils;

public final class ImageDownloadWorker extends Worker {

    public ImageDownloadWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result doWork() {
        String url = getInputData().getString("KEY_INPUT_URL");
        // Without a URL there is nothing to fetch, so the job ends as a failure, which WorkManager
        // does not retry.
        if (url != null) {
            try {
                Context context = getApplicationContext();
                ImageBuilder builder = new ImageBuilder(context);
                builder.imageUrl = Utils.resolveImageUrl(builder.context, url);
                builder.placeholder = 0;
                RtImageLoader.create(builder).download();
            } catch (Throwable exception) {
                AppLinks.S2("IMAGEDOWNLOADER", "Error while downloading " + url, exception);
                return Result.failure();
            }
            AppLinks.P2("IMAGEDOWNLOADER", "Done loading image: " + url);
            // Success is returned only after download() finished without throwing.
            return Result.success();
        } else {
            return Result.failure();
        }
    }
}

/*
 * Static one-line wrappers, each forwarding its arguments to a single framework call introduced in
 * Android 9 (API 28). Keeping them here gives callers one place to reach these calls, and callers
 * must make sure the device runs at least that level.
 */
package app.compat.helpers;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.net.NetworkRequest;
import android.text.StaticLayout;

public final class CompatApiHelper {

    public static void markImportantWhileForeground(JobInfo.Builder builder) {
        builder.setImportantWhileForeground(true);
    }

    public static void setRequiredNetwork(JobInfo.Builder builder,
                                          NetworkRequest request) {
        builder.setRequiredNetwork(request);
    }

    public static void accessNetwork(JobParameters params) {
        params.getNetwork();
    }

    public static void clearPostProcessor(ImageDecoder decoder) {
        // Passing null removes any post-processor set earlier, so the decoder returns images
        // without that extra step.
        decoder.setPostProcessor(null);
    }

    public static void setInfiniteRepeat(android.graphics.drawable.AnimatedImageDrawable drawable) {
        // REPEAT_INFINITE makes the animation loop until it is stopped, rather than play a fixed
        // number of times.
        drawable.setRepeatCount(android.graphics.drawable.AnimatedImageDrawable.REPEAT_INFINITE);
    }

    public static void setLineSpacingFromFallbacks(StaticLayout.Builder builder,
                                                   boolean enabled) {
        // The flag is passed straight through, so false turns the fallback-font line spacing off.
        builder.setUseLineSpacingFromFallbacks(enabled);
    }
}

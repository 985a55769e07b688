/*
 * Holds the details needed to download one exercise video and describes them in toString. For
 * example, name squat with a key containing onerep, in the foreground, prints as squat_short -
 * foreground.
 */
package com.dradatro.android.results.videodownload;

public class ExerciseVideoDownloadRequest {
    public String title;
    public String name;
    public int quality;
    public String exerciseKey;

    public boolean foreground;

    public ExerciseVideoDownloadRequest(String title, String name, int qualityId, String exerciseKey, String languageCode, boolean downloadInforeground) {
        super();
        this.title = title;
        this.name = name;
        this.quality = qualityId;
        this.exerciseKey = exerciseKey;
        this.foreground = downloadInforeground;
    }

    @Override
    public String toString() {
        return name + (exerciseKey.contains("onerep") ? "_short" : "") + (foreground ? " - foreground" : " - background");
    }

}

/*
 * Event carrying the started video's path; null means hidden.
 */
package com.dradatro.android.results.util;

public class OneRepVideoEvent {
    public final String videoPath;

    public OneRepVideoEvent(String videoPath) {
        this.videoPath = videoPath;
    }

}

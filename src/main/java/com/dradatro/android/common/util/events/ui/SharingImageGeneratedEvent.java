/*
 * Carries the URI of a generated image to share, set once by the constructor.
 */
package com.dradatro.android.common.util.events.ui;

import android.net.Uri;

public class SharingImageGeneratedEvent {

    public Uri imageUri;

    public SharingImageGeneratedEvent(Uri imageUri) {
        this.imageUri = imageUri;
    }

}

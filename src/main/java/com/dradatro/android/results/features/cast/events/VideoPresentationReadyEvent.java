/*
 * Carries one CastVideoPresentation in a final field fixed at construction; a null argument is
 * stored as is.
 */
package com.dradatro.android.results.features.cast.events;

import com.dradatro.android.results.features.cast.CastVideoPresentation;

public final class VideoPresentationReadyEvent {
    public final CastVideoPresentation presentation;

    public VideoPresentationReadyEvent(CastVideoPresentation presentation) {
        this.presentation = presentation;
    }
}

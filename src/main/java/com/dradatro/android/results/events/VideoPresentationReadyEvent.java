/*
 * Carries one CastVideoPresentation in a public mutable field, which the single constructor sets.
 */
package com.dradatro.android.results.events;

import com.dradatro.android.results.remote.cast.CastVideoPresentation;

public class VideoPresentationReadyEvent
{
    public CastVideoPresentation presentation;

    public VideoPresentationReadyEvent(CastVideoPresentation presentation)
    {
        this.presentation = presentation;
    }
}

/*
 * Cast presentation for the not-supported state; PresentationService builds and shows it, and on
 * creation it only sets a fixed layout.
 */
package com.dradatro.android.results.remote.cast;

import android.os.Bundle;
import android.view.Display;

import com.google.android.gms.cast.CastPresentation;
import com.dradatro.android.results.lite.R;

public class WorkoutCreatorNotSupportedPresentation extends CastPresentation {

    public WorkoutCreatorNotSupportedPresentation(PresentationService service, Display display) {
        super(service, display);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activities_tv);
    }
}

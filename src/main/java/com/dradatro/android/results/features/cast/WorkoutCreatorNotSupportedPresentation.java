/*
 * Cast presentation for a remote display that shows only the cast_not_supported layout. onCreate
 * runs the superclass setup before setting that content view.
 */
package com.dradatro.android.results.features.cast;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;

import com.google.android.gms.cast.CastPresentation;
import com.dradatro.android.results.lite.R;

public class WorkoutCreatorNotSupportedPresentation extends CastPresentation {
    public WorkoutCreatorNotSupportedPresentation(Context context, Display display) {
        super(context, display);
    }

    @Override // com.google.android.gms.cast.CastPresentation, android.app.Dialog
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.cast_not_supported);
    }
}

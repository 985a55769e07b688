/*
 * Supplies the seed rows for the voice feedback store by overriding provideInitialData of
 * VoiceFeedbackFacade; the constructor only passes the context up.
 */
package com.dradatro.android.results.features.voicefeedback.db;

import android.content.Context;

import com.dradatro.android.voicefeedback.contentprovider.VoiceFeedback;
import com.dradatro.android.voicefeedback.contentprovider.VoiceFeedbackFacade;

public class ResultsVoiceFeedbackFacade extends VoiceFeedbackFacade {
    public ResultsVoiceFeedbackFacade(Context context) {
        super(context);
    }

    @Override
    public VoiceFeedback.Row[] provideInitialData() {
        // Returns ten rows, one per language code. Each row has the same "_v0" value and a second
        // code formed from the language code plus "1", and the remaining fields are zero or empty.
        return new VoiceFeedback.Row[]{
                new VoiceFeedback.Row(0, 0, "_v0", "en", "en1", "", 0),
                new VoiceFeedback.Row(0, 0, "_v0", "de", "de1", "", 0),
                new VoiceFeedback.Row(0, 0, "_v0", "fr", "fr1", "", 0),
                new VoiceFeedback.Row(0, 0, "_v0", "es", "es1", "", 0),
                new VoiceFeedback.Row(0, 0, "_v0", "ja", "ja1", "", 0),
                new VoiceFeedback.Row(0, 0, "_v0", "pt", "pt1", "", 0),
                new VoiceFeedback.Row(0, 0, "_v0", "zh", "zh1", "", 0),
                new VoiceFeedback.Row(0, 0, "_v0", "ru", "ru1", "", 0),
                new VoiceFeedback.Row(0, 0, "_v0", "tr", "tr1", "", 0),
                new VoiceFeedback.Row(0, 0, "_v0", "it", "it1", "", 0)
        };
    }
}

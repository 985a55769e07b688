/*
 * Seeds the voice feedback content provider with its starting rows. The class plugs into
 * VoiceFeedbackFacade only by overriding provideInitialData, which returns a fixed table with one
 * row per language code.
 */
package com.dradatro.android.results.contentProvider.voiceFeedback;

import android.content.Context;

import com.dradatro.android.voicefeedback.contentprovider.VoiceFeedback;
import com.dradatro.android.voicefeedback.contentprovider.VoiceFeedbackFacade;

public class ResultsVoiceFeedbackFacade extends VoiceFeedbackFacade {
    public ResultsVoiceFeedbackFacade(Context context) {
        super(context);
    }

    @Override
    public VoiceFeedback.Row[] provideInitialData() {
        // Ten rows are built on each call, in the order en, de, fr, es, ja, pt, zh, ru, tr, it.
        // They differ only in the leading flag, which is 1 for en and de and 0 for the rest, and
        // in the language code with its "1"-suffixed partner string.
        return new VoiceFeedback.Row[]{
                new VoiceFeedback.Row(1, 1, "_v0", "en", "en1", "", 0),
                new VoiceFeedback.Row(1, 1, "_v0", "de", "de1", "", 0),
                new VoiceFeedback.Row(0, 1, "_v0", "fr", "fr1", "", 0),
                new VoiceFeedback.Row(0, 1, "_v0", "es", "es1", "", 0),
                new VoiceFeedback.Row(0, 1, "_v0", "ja", "ja1", "", 0),
                new VoiceFeedback.Row(0, 1, "_v0", "pt", "pt1", "", 0),
                new VoiceFeedback.Row(0, 1, "_v0", "zh", "zh1", "", 0),
                new VoiceFeedback.Row(0, 1, "_v0", "ru", "ru1", "", 0),
                new VoiceFeedback.Row(0, 1, "_v0", "tr", "tr1", "", 0),
                new VoiceFeedback.Row(0, 1, "_v0", "it", "it1", "", 0),
        };
    }
}

/*
 * Content shown on a cast receiver's display: one layout with a headline and an info text, which
 * switch between an in-progress pair of strings and a finished pair. finished may be set before or
 * after onCreate, and onCreate applies whatever value it then holds.
 */
package com.dradatro.android.results.features.cast;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.widget.TextView;

import com.google.android.gms.cast.CastPresentation;
import com.dradatro.android.results.lite.R;

public final class CastInfoPresentation extends CastPresentation {
    public boolean finished;

    public CastInfoPresentation(Context context, Display display) {
        super(context, display);
    }

    public final void setFinished(boolean value) {
        // Unchanged values return early, so repeated calls don't rewrite the texts.
        if (this.finished != value) {
            this.finished = value;
            updateTexts();
        }
    }

    public final void updateTexts() {
        if (this.finished) {
            // findViewById yields null before setContentView has run in onCreate, so these checks
            // let setFinished be called earlier without failing; the texts are then set when
            // onCreate calls updateTexts.
            TextView headline = (TextView) findViewById(R.id.castInfoHeadline);
            if (headline != null) {
                headline.setText(R.string.cast_finished_headline);
            }
            TextView infoText = (TextView) findViewById(R.id.castInfoText);
            if (infoText != null) {
                infoText.setText(R.string.cast_finished_text);
                return;
            }
            return;
        }
        TextView headline = (TextView) findViewById(R.id.castInfoHeadline);
        if (headline != null) {
            headline.setText(R.string.cast_info_headline);
        }
        TextView infoText = (TextView) findViewById(R.id.castInfoText);
        if (infoText != null) {
            infoText.setText(R.string.cast_info_text);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cast_info);
        updateTexts();
    }
}

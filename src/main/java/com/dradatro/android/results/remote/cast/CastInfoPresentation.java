/*
 * Shows one of two headline and text pairs on a cast display, chosen by the useAltText flag: the
 * reps strings when it is set and the timers strings otherwise.
 */
package com.dradatro.android.results.remote.cast;

import android.os.Bundle;
import android.view.Display;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.cast.CastPresentation;
import com.dradatro.android.results.R;

/**
 * Cast presentation that shows an info headline and text.
 */
public class CastInfoPresentation extends CastPresentation {

    @BindView(R.id.text_cast_info_headline)
    protected TextView headlineTextView;

    @BindView(R.id.text_cast_info_text)
    protected TextView textTextView;

    /**
     * Only updateText reads this flag, so a change made after onCreate shows only when updateText
     * is called again.
     */
    boolean useAltText;

    public CastInfoPresentation(final PresentationService context, final Display display) {
        super(context, display);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.presentation_cast_info);
        ButterKnife.bind(this);
        updateText();
    }

    final void updateText() {
        // The views stay null until ButterKnife.bind runs in onCreate, so an earlier call does
        // nothing. The onCreate call then applies the flag.
        if (headlineTextView != null) {
            if (useAltText) {
                headlineTextView.setText(R.string.cast_intro_reps_headline);
                textTextView.setText(R.string.cast_intro_reps_text);
            } else {
                headlineTextView.setText(R.string.cast_intro_timers_headline);
                textTextView.setText(R.string.cast_intro_timers_text);
            }
        }
    }
}

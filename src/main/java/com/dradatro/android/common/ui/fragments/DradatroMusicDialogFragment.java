/*
 * Dialog fragment with a title, a second text line, a message and two buttons, inflated from its
 * own layout with the window title turned off. onCreateView clears every text, so callers fill the
 * public view fields only after the view exists. Both buttons share one click listener, which runs
 * the matching public listener if one is set and then always dismisses the dialog.
 */
package com.dradatro.android.common.ui.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dradatro.android.common.R;

@SuppressLint("ValidFragment")
public class DradatroMusicDialogFragment extends DialogFragment {
    public View rootView;
    /**
     * Optional; the dialog is dismissed whether or not a listener is set.
     */
    public View.OnClickListener positiveListener;
    public View.OnClickListener negativeListener;
    public TextView titleView;
    public TextView freeView;
    public TextView messageView;
    public Button positiveButton;
    public Button negativeButton;

    /**
     * Dispatches by view id, so one instance serves both buttons; dismiss runs even when no
     * listener matches.
     */
    public final View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.fragment_musicplayer_dialog_positive_button && positiveListener != null) {
                positiveListener.onClick(v);
            } else if (v.getId() == R.id.fragment_musicplayer_dialog_negative_button && negativeListener != null) {
                negativeListener.onClick(v);
            }
            dismiss();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No title bar, so the layout's title view is the only title; the request must come before
        // DialogFragment sets the returned view as the dialog's content.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = inflater.inflate(R.layout.fragment_musicplayer_dialog, container, false);
        titleView = (TextView) rootView.findViewById(R.id.fragment_musicplayer_dialog_title);
        freeView = (TextView) rootView.findViewById(R.id.fragment_musicplayer_dialog_free);
        messageView = (TextView) rootView.findViewById(R.id.fragment_musicplayer_dialog_text);
        positiveButton = (Button) rootView.findViewById(R.id.fragment_musicplayer_dialog_positive_button);
        negativeButton = (Button) rootView.findViewById(R.id.fragment_musicplayer_dialog_negative_button);
        // Clears any placeholder text from the layout, so the dialog shows only what is set after
        // this method returns.
        titleView.setText(null);
        freeView.setText(null);
        messageView.setText(null);
        positiveButton.setText(null);
        positiveButton.setOnClickListener(buttonClickListener);
        negativeButton.setText(null);
        negativeButton.setOnClickListener(buttonClickListener);
        return rootView;
    }
}

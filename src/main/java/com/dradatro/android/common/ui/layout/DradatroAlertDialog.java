/*
 * Builds a custom alert dialog from a header, a body, an optional image and up to three buttons,
 * and keeps it in the dialog field. showDialog only captures the texts and click listener. The
 * content view is inflated and filled when the dialog calls createContentView. As shown, the image
 * and the negative and neutral buttons are always hidden, leaving one positive button whose
 * listener gets this owner.
 */
package com.dradatro.android.common.ui.layout;

import app.clicks.DialogOrFollowersClickListener;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradatro.android.common.util.StringUtil;
import com.dradatro.android.results.lite.R;

public class DradatroAlertDialog {

    public final Activity activity;
    public DradatroDialog dialog;

    public DradatroAlertDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * A missing view is skipped; null or empty text hides the button entirely, otherwise the view
     * is cast to Button and given the text and listener.
     */
    public static void setupButton(View view, int resourceId, String text, DialogOrFollowersClickListener onClickListener) {
        View v = view.findViewById(resourceId);
        if (v != null) {
            if (StringUtil.isNullOrEmpty(text)) {
                v.setVisibility(View.GONE);
            } else {
                ((Button) v).setText(text);
                v.setOnClickListener(onClickListener);
            }
        }
    }

    /**
     * Sets up a simple dialog with only a positive button.
     *
     * @param textHeader    the head text message to show.
     * @param textBody      the body text message to show.
     * @param buttonText    the text of the button.
     * @param clickedOkBtn  a listener to process the positive click.
     */
    public final void showDialog(final String textHeader, final String textBody, final String buttonText, final PositiveButtonClickListener clickedOkBtn) {
        // The two checks on null are always true, so this returns without building a dialog
        // whenever the header or the button text is null or empty.
        if(StringUtil.isNullOrEmpty(textHeader) || (StringUtil.isNullOrEmpty(buttonText) && StringUtil.isNullOrEmpty(null)
                && StringUtil.isNullOrEmpty(null))) {
            return;
        }

        // With null text, setupButton hides the negative and neutral buttons, and a zero drawable
        // id hides the image.
        final String neutralText = null;
        final String negativeText = null;
        final int drawableResId = 0;
        final DradatroAlertDialog owner = this;

        this.dialog = new DradatroDialog(activity) {
            @Override
            public final View createContentView() {
                // Inflated with no parent, so the dialog supplies the container.
                final View contentView = ((LayoutInflater) owner.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_default_alert, null);

                ((TextView) contentView.findViewById(R.id.popup_default_header)).setText(textHeader);
                ((TextView) contentView.findViewById(R.id.popup_default_alert_body)).setText(textBody);
                if (drawableResId != 0) {
                    ((ImageView) contentView.findViewById(R.id.popup_default_alert_image)).setImageResource(drawableResId);
                } else {
                    ((ImageView) contentView.findViewById(R.id.popup_default_alert_image)).setVisibility(View.GONE);
                }

                // One listener instance is shared by all three buttons.
                final DialogOrFollowersClickListener buttonClick = new DialogOrFollowersClickListener(owner, clickedOkBtn, null, null, 2);
                setupButton(contentView, R.id.popup_default_positive, buttonText, buttonClick);
                setupButton(contentView, R.id.popup_default_negative, negativeText, buttonClick);
                setupButton(contentView, R.id.popup_default_neutral, neutralText, buttonClick);

                return contentView;
            }
        };
    }

    /**
     * Interface for the positive button click listener of the DradatroAlertDialog.
     */
    public interface PositiveButtonClickListener {
        void onPositiveClick();
    }
}

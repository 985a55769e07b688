/*
 * Holds typed references to the eleven views of a compact info layout, from its action button and
 * badge to its text and value views. getRoot returns rootView. The constructor only assigns what
 * it receives, so nothing here checks that a view exists.
 */
package com.dradatro.android.adidascommunity.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dradatro.android.adidascommunity.ui.HexagonBadge;
import com.dradatro.android.ui.components.button.RtButton;
import com.dradatro.android.ui.components.layout.compactview.RtCompactView;
import com.dradatro.android.ui.components.values.RtValueView;

public final class ViewArInfoCompactBinding implements ViewBinding {

    public final RtButton actionButton;

    public final HexagonBadge badge;

    public final RtCompactView compactView;

    public final ImageView icon;

    public final RtValueView primaryValue;

    public final ProgressBar progressBar;

    public final RtValueView secondaryValue;

    public final TextView captionText;

    public final TextView subtitleText;

    public final TextView titleText;

    public final View rootView;

    /**
     * Arguments are matched by position. The three text views come in the order title, subtitle,
     * caption, and the two value views come primary then secondary. A caller that swaps two views
     * of the same type binds the wrong one without any error.
     */
    public ViewArInfoCompactBinding(View rootView, ProgressBar progressBar, HexagonBadge badge, RtButton actionButton, RtCompactView compactView, ImageView icon, TextView titleText, TextView subtitleText, TextView captionText, RtValueView primaryValue, RtValueView secondaryValue) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.badge = badge;
        this.actionButton = actionButton;
        this.compactView = compactView;
        this.icon = icon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.primaryValue = primaryValue;
        this.secondaryValue = secondaryValue;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}

/*
 * Vertical LinearLayout styled as a card in code, with spacing_xs padding above and below, the
 * card elevation, and full-width, content-height layout params. The two-argument constructor, used
 * for XML inflation, passes rtCardViewStyle as the default style attribute, and the padding set in
 * code then replaces any padding from that style.
 */
package com.dradatro.android.ui.components.cardview;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.dradatro.android.zendesk.R;

/**
 * A card view component.
 * The RtCardView is a simple LinearLayout with a certain style and does not
 * include a FrameLayout.
 */
public class RtCardView extends LinearLayout {
    public RtCardView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.rtCardViewStyle);
    }

    public RtCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Resources res = getResources();

        // base style
        setPadding(0, res.getDimensionPixelSize(R.dimen.spacing_xs), 0, res.getDimensionPixelSize(R.dimen.spacing_xs));
        setElevation(res.getDimension(R.dimen.elevation_card));
        LayoutParams layoutParams = new LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );

        layoutParams.setMargins(0, res.getDimensionPixelSize(R.dimen.spacing_xs), 0, 0);
        // These params hold only until a parent adds this view with its own params, as XML
        // inflation does.
        setLayoutParams(layoutParams);

        setOrientation(LinearLayout.VERTICAL);
    }
}

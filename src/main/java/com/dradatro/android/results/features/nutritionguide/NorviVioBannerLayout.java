/*
 * A horizontal promotion banner that shows a text and an upgrade button. Its text comes from index
 * 0 of the cardAttrs styleable in XML, or from setText with a string resource. The child views are
 * inflated only by setupViews. That happens in the layout editor preview, or when setAbility finds
 * the user lacks the given ability; otherwise the banner is hidden. Taps on the banner go to
 * PremiumBannerClickListener with argument 0, and taps on the button with argument 1.
 */
package com.dradatro.android.results.features.nutritionguide;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dradatro.android.constants.Ability;
import com.dradatro.android.ui.components.button.RtButton;
import com.dradatro.android.user2.UserServiceLocator;
import com.dradatro.android.util.DeviceUtil;
import com.dradatro.android.zendesk.R;

import java.util.List;

import app.results.listeners.PremiumBannerClickListener;

public class NorviVioBannerLayout extends LinearLayout {

    public static final int defaultStyle = 0;

    /**
     * Holds the banner text; setupViews copies it into the inflated text view, so whatever is
     * stored here at that moment is what first appears.
     */
    public String text = "";

    public NorviVioBannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        Resources.Theme theme = context.getTheme();
        // Only index 0 of this array is read, as the banner text.
        TypedArray styledAttrs =
            theme.obtainStyledAttributes(attrs, com.dradatro.android.results.lite.R.styleable.cardAttrs, 0, 0);
        setElevation(getResources().getDimensionPixelSize(com.dradatro.android.zendesk.R.dimen.elevation_toolbar));

        try {
            // TypedArray.getString returns null when the attribute is not set in XML, so text can
            // become null here.
            this.text = styledAttrs.getString(0);
        } catch (Exception e) {
        } finally {
            // A TypedArray must be recycled after use; the finally block does it on every path.
            styledAttrs.recycle();
        }

        // Outside the editor preview, the children are built later through setAbility.
        if (isInEditMode()) {
            setupViews();
        }

        setOnClickListener(new PremiumBannerClickListener(this, 0));
    }

    /**
     * Inflating with this view as root attaches the promotion layout's children directly to the
     * banner, so the text view and button lookups below search inside it.
     */
    public final void setupViews() {
        setOrientation(LinearLayout.HORIZONTAL);

        int backgroundColor =
            ContextCompat.getColor(getContext(), R.color.primary);
        setBackgroundColor(backgroundColor);

        setClickable(true);
        View view = LayoutInflater.from(getContext())
            .inflate(com.dradatro.android.results.lite.R.layout.layout_premium_promotion, this);
        TextView tv = view.findViewById(com.dradatro.android.results.lite.R.id.layout_premium_promotion_text);
        tv.setText(text);
        RtButton button =
            view.findViewById(com.dradatro.android.results.lite.R.id.layout_premium_promotion_upgrade);

        button.setOnClickListener(new PremiumBannerClickListener(this, 1));

        // 72 dp is converted to pixels for the display density, e.g. 216 px at density 3.
        setMinimumHeight(DeviceUtil.dpToPx(getContext(), 72.0F));
    }

    public void setAbility(Ability ability) {
        // abilities.invoke() yields the user's current ability list; a match hides the banner, and
        // otherwise its views are built.
        if (((List) UserServiceLocator.getUserRepo3().abilities.invoke()).contains(ability)) {
            setVisibility(GONE);
        } else {
            setupViews();
        }
    }

    public void setPremiumTrigger(String trace) {

    }

    /**
     * The text view exists only after setupViews, so a null lookup just stores the text for the
     * later build; this lets setText be called before or after setAbility.
     */
    public void setText(final int resId) {
        text = getContext().getString(resId);
        final TextView tv =
            findViewById(com.dradatro.android.results.lite.R.id.layout_premium_promotion_text);
        if (tv != null) {
            tv.setText(text);
        }
    }

}

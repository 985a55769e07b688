/*
 * A clickable horizontal banner that opens the premium purchase screen. The attribute-based
 * constructors read the banner text from styled attribute index 0, set elevation on Lollipop and
 * later, and make the whole banner clickable; the one-argument constructor skips all of this. The
 * layout content is inflated only by initView, which runs in the layout editor or when setAbility
 * finds that the user lacks the ability. The banner click and the upgrade button both call
 * openPurchase. That method tracks the trigger given to setPremiumTrigger and starts the purchase
 * activity with module extras chosen by the user's gender.
 */
package com.dradatro.android.results.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradatro.android.common.R;
import com.dradatro.android.results.activities.PremiumPurchaseActivity;
import com.dradatro.android.results.fragments.norvivio.NorviVioPagerFragment;
import com.dradatro.android.results.util.ResultsApptimizeUtil;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.results.util.DradatroResultsTracker;
import com.dradatro.android.user.model.AbilityUtil;
import com.dradatro.android.common.util.BuildVersionUtil;
import com.dradatro.android.util.DeviceUtil;

import java.util.ArrayList;

public class NorviVioBannerLayout extends LinearLayout {

    /**
     * Null until setPremiumTrigger is called; it is passed to the tracker as it stands.
     */
    private String premiumTrigger;
    /**
     * readAttributes overwrites this with getString(0), which gives null when the attribute is not
     * set in XML.
     */
    private String text = "";

    public NorviVioBannerLayout(Context context) {
        super(context);
    }

    public NorviVioBannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public NorviVioBannerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void openPurchase() {
        DradatroResultsTracker.trackPremiumTrigger(premiumTrigger);
        Bundle bundle = new Bundle();
        ArrayList<String> modulesToShow = ResultsApptimizeUtil.getNorviVioModules();
        bundle.putStringArrayList("modules", modulesToShow);
        // The gender check picks which purchase module the pager opens first; the full module list
        // comes from the value fetched just above.
        String moduleToShow = (ResultsUtils.isUserMale()) ? "premium_purchase_male" : "premium_purchase_female";
        bundle.putString("extra_module_to_show", moduleToShow);
        Intent intent = PremiumPurchaseActivity.createIntent(getContext(), NorviVioPagerFragment.class, bundle);
        getContext().startActivity(intent);
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        setBackground(getResources().getDrawable(R.drawable.background_premium_promotion));
        setClickable(true);

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // Inflating with this as the root attaches the children to the banner itself, so the
        // returned view is the banner and the lookup below searches its children.
        View view = layoutInflater.inflate(R.layout.layout_premium_promotion, this);
        TextView textView = (TextView) view.findViewById(R.id.layout_premium_promotion_text);
        textView.setText(text);

        // 72 dp is converted to pixels for the current screen density.
        setMinimumHeight(DeviceUtil.dpToPx(getContext(), 72.0f));
        // Binds after inflation so the upgrade button exists; otherwise the generated binding's
        // required-view lookup fails.
        ButterKnife.bind(this, this);
    }

    @SuppressLint("NewApi")
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, com.dradatro.android.results.lite.R.styleable.NorviVioBannerLayout, 0, 0);

        if (BuildVersionUtil.isAtLeastLollipop()) {
            setElevation(getResources().getDimensionPixelSize(R.dimen.elevation_bar));
        }

        try {
            text = attributes.getString(0);
        } catch (Exception e) {
            // do nothing
        } finally {
            // The TypedArray is recycled in finally, so it is released even if reading the text
            // throws.
            attributes.recycle();
        }

        // In the layout editor setAbility is never called, so the content is inflated here to make
        // the preview show the banner.
        if (isInEditMode()) {
            initView();
        }

        setOnClickListener( new OnClickListener() {
            @Override
            public void onClick(View v) {
                openPurchase();
            }
        });
    }

    @OnClick(R.id.layout_premium_promotion_upgrade)
    public void onClick(View view) {
        openPurchase();
    }

    public void setAbility(String ability) {
        // When the ability is already present the banner is hidden and nothing is inflated;
        // otherwise initView builds the content with the current text.
        if (AbilityUtil.getInstance().abilities.contains(ability)) {
            setVisibility(GONE);
        } else {
            initView();
        }
    }

    public void setPremiumTrigger(String trigger) {
        premiumTrigger = trigger;
    }

    public void setText(@StringRes int resId) {
        text = getContext().getString(resId);

        // Finds nothing while initView has not yet run; the text is still stored, and initView
        // applies it when the content is inflated.
        TextView textView = (TextView) findViewById(R.id.layout_premium_promotion_text);
        if (textView != null) {
            textView.setText(text);
        }
    }
}

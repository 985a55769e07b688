/*
 * Draws a collapsing header. The constructor inflates the header layout into this frame.
 * onFinishInflate then caches its child views, fills the subtitles from the user's Gold status and
 * swaps in a short title if the title is ellipsized. As the page scrolls, the owner passes the
 * scroll offset to update. It moves the header up, shifts the content container by half the
 * offset, scales the title, and fades the subtitles and icon out and back in. The flags animatedIn
 * and animatedOut record which fade started last, so each crossing of a threshold fires its fade
 * once.
 */
package com.dradatro.android.gold.ui;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradatro.android.results.lite.R;
import com.dradatro.android.user2.UserServiceLocator;

import io.embrace.android.embracesdk.j_2;

public class GoldHeaderView extends FrameLayout {

    /**
     * Built only in onFinishInflate; update and updateGoldStatus read it, so that call has to run
     * first.
     */
    private ViewHolder viewHolder;
    /**
     * Header height, in pixels, that stays visible at full scroll; it is read from a dimension
     * resource.
     */
    private float actionBarHeight;
    /**
     * These two flags are always opposite: out is set when a fade to 0 starts, in when a fade to 1
     * starts.
     */
    private boolean animatedOut = false;
    private boolean animatedIn = true;
    /**
     * Kept so setTitleAlphas can cancel a running fade before starting another.
     */
    private ViewPropertyAnimator subTitle1Animator;
    private ViewPropertyAnimator subTitle2Animator;
    private ViewPropertyAnimator iconAnimator;

    public GoldHeaderView(Context context) {
        this(context, null);
    }

    public GoldHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoldHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_gold_overview_header, this, false);
        addView(view);
    }

    /**
     * Limits value to the range 0 to 1, e.g. 1.4 gives 1 and -0.2 gives 0.
     */
    private float clamp(float value) {
        return Math.max(0, Math.min(1, value));
    }

    /**
     * Checks only the last laid-out line for ellipsized characters; with no layout yet, getLayout
     * is null and the result is false.
     */
    private boolean isTooLong(TextView textView) {
        Layout layout = textView.getLayout();
        if (layout != null) {
            int totalLines = layout.getLineCount();
            if (totalLines > 0) {
                if (layout.getEllipsisCount(totalLines - 1) > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Cancels any fade still running on the three views, so an older animation cannot override the
     * new target, then animates to alpha or sets it at once.
     */
    private void setTitleAlphas(float alpha, boolean animated) {
        if (subTitle1Animator != null) {
            subTitle1Animator.cancel();
        }

        if (subTitle2Animator != null) {
            subTitle2Animator.cancel();
        }

        if (iconAnimator != null) {
            iconAnimator.cancel();
        }

        if (animated) {
            subTitle1Animator = viewHolder.subTitle1.animate().alpha(alpha);
            subTitle2Animator = viewHolder.subTitle2.animate().alpha(alpha);
            iconAnimator = viewHolder.icon.animate().alpha(alpha);
        } else {
            viewHolder.subTitle1.setAlpha(alpha);
            viewHolder.subTitle2.setAlpha(alpha);
            viewHolder.icon.setAlpha(alpha);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // In the layout editor preview this returns before resources and the user repository are
        // touched.
        if (isInEditMode()) return;

        actionBarHeight = getResources().getDimension(R.dimen.gold_actionbar_height);
        viewHolder = new ViewHolder(this);

        updateGoldStatus();

        // shorten title if too long
        if (this.isTooLong(viewHolder.title)) {
            viewHolder.title.setText(R.string.gold_membership_short);
        }

        // Resets the fade state to shown, so the first scroll past a third fades out.
        animatedOut = false;
        animatedIn = true;
    }

    /**
     * scrollY is in pixels and is capped at header height minus actionBarHeight. With header 300
     * and actionBarHeight 100, averageMax is 200, so scrollY 100 gives percentage 0.5;
     * countPercent stays 0 up to scrollY 100 and reaches 1 at 200.
     */
    public void update(float scrollY, boolean animated) {
        float averageMax = viewHolder.header.getHeight() - actionBarHeight;
        if (scrollY > averageMax) {
            scrollY = averageMax;
        }
        float percentage = clamp(scrollY / averageMax);

        float containerPercentage;
        // The container moves at half the scroll speed and stops at its own top offset inside the
        // header.
        float containerTranslationY = scrollY / 2;
        float containerMax = viewHolder.container.getTop();
        if (containerTranslationY > containerMax) {
            containerTranslationY = containerMax;
        }

        float translationFromTitleExtraHeight;
        // Despite its name this is a pixel offset: the share of the container's travel so far
        // times half the height the container has beyond the title container.
        containerPercentage = clamp(containerTranslationY / containerMax) * (viewHolder.container.getHeight() - viewHolder.titleContainer.getHeight()) / 2;
        float toolbarHeightLeft = viewHolder.header.getHeight() - scrollY;

        // Fraction of the last actionBarHeight of scroll used so far, flipped so it runs from 0 to
        // 1 as the header collapses.
        float toolbarPercentageLeft = clamp((toolbarHeightLeft - actionBarHeight) / actionBarHeight);
        toolbarPercentageLeft = 1 - toolbarPercentageLeft;
        float countPercent = clamp(toolbarPercentageLeft / 1);

        // growing title
        float scale = j_2.a(countPercent, 14f, 32f, 32f);

        viewHolder.container.setTranslationY(containerTranslationY);

        viewHolder.header.setTranslationY(-scrollY);

        // A pivot at the left edge and vertical middle keeps the title's start fixed while it
        // scales.
        viewHolder.title.setPivotX(0);
        viewHolder.title.setPivotY(viewHolder.title.getHeight() / 2);
        viewHolder.title.setScaleX(scale);
        viewHolder.title.setScaleY(scale);

        translationFromTitleExtraHeight = (viewHolder.container.getHeight() - viewHolder.titleContainer.getHeight()) / 2f;
        // Half the spare height times countPercent is added to the container offset, e.g. a half
        // spare height of 20 at countPercent 0.5 adds 10 pixels.
        viewHolder.titleContainer.setTranslationY(containerPercentage + translationFromTitleExtraHeight * countPercent);

        // Past a third of the travel this fades out once; the flags keep later calls from
        // restarting it.
        if (percentage > 0.33f && animatedIn && !animatedOut) {
            animatedOut = true;
            animatedIn = false;
            setTitleAlphas(0, animated);
        }
        // Beyond 0.6, any running fade is cancelled and alpha is set to 0 at once, on every such
        // call.
        if (percentage > 0.6f && animatedOut && !animatedIn) {
            setTitleAlphas(0, false);
        }
        // Below a third this fades back in once; at exactly 0.33 no branch changes state.
        if (percentage < 0.33f && animatedOut && !animatedIn) {
            animatedIn = true;
            animatedOut = false;
            setTitleAlphas(1, animated);
        }
    }

    /**
     * Gold users get both Gold subtitles; for others the first is hidden and the second gets its
     * non-Gold text.
     */
    public void updateGoldStatus() {

        if (UserServiceLocator.getUserRepo3().isGoldUser.invoke()) {
            viewHolder.subTitle1.setText(R.string.gold_sub_title_features_golduser);
            viewHolder.subTitle1.setVisibility(VISIBLE);
            viewHolder.subTitle2.setText(R.string.gold_sub_title_features_2_golduser);
        } else {
            viewHolder.subTitle1.setVisibility(GONE);
            viewHolder.subTitle2.setText(R.string.gold_sub_title_features_2);
        }
    }

    /**
     * Looks up the header's child views by id once, so update does not search them on each scroll.
     */
    public class ViewHolder {

        public final View header;
        public final View titleContainer;
        public final TextView title;
        public final TextView subTitle1;
        public final TextView subTitle2;
        public final ImageView icon;
        public final View container;

        public ViewHolder(View parent) {
            header = parent.findViewById(R.id.view_gold_overview_header);
            titleContainer = parent.findViewById(R.id.view_gold_overview_header_title_container);
            title = (TextView) parent.findViewById(R.id.view_gold_overview_header_title);
            subTitle1 = (TextView) parent.findViewById(R.id.view_gold_overview_header_sub_title_1);
            subTitle2 = (TextView) parent.findViewById(R.id.view_gold_overview_header_sub_title_2);
            icon = (ImageView) parent.findViewById(R.id.view_gold_overview_header_icon);
            container = parent.findViewById(R.id.view_gold_overview_header_container);
        }
    }
}

/*
 * Connects a NorviVioPeoplesReviewView to its three child views and later releases them. The
 * constructor looks up each child by id in source and casts it to the field's type; a field stays
 * null when the view is absent, since all three are optional. unbind clears the target first and
 * then the fields, so a second call throws.
 */
package com.dradatro.android.results.features.upselling;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.results.lite.R;
import com.dradatro.android.ui.components.pagerindicator.RtPagerIndicator;

public class NorviVioPeoplesReviewView_ViewBinding implements Unbinder
{
    private NorviVioPeoplesReviewView target;

    @UiThread
    public NorviVioPeoplesReviewView_ViewBinding(NorviVioPeoplesReviewView target, View source)
    {
        this.target = target;
        // The quoted text only names the field in the error raised when the found view has the
        // wrong type.
        target.viewPager = Utils.findOptionalViewAsType(source, R.id.view_pager_peoples_reviews, "field 'viewPager'", ViewPager.class);
        target.userConvincedText = Utils.findOptionalViewAsType(source, R.id.tv_people_convinced_peoples_reviews, "field 'userConvincedText'", TextView.class);
        target.pagerIndicatorReviews = Utils.findOptionalViewAsType(source, R.id.pager_indicator_peoples_reviews, "field 'pagerIndicatorReviews'", RtPagerIndicator.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        NorviVioPeoplesReviewView target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before the fields is what makes any repeated unbind fail with the
        // exception above.
        this.target = null;

        target.viewPager = null;
        target.userConvincedText = null;
        target.pagerIndicatorReviews = null;
    }
}

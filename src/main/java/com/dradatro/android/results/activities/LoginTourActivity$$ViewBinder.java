/*
 * Fills the view fields of a LoginTourActivity from its inflated layout and clears them again.
 * bind looks up each view by resource id in the source through the finder, casts it to the field's
 * declared type and assigns it to the target. unbind sets the same fifteen fields back to null.
 * ButterKnife.bind on the activity reaches this class, so the layout must already be set when that
 * runs, and every id used here has to exist in it.
 */
package com.dradatro.android.results.activities;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dradatro.android.common.ui.HorizontalPagerIndicator;
import com.dradatro.android.common.ui.view.RevealColorView;
import com.dradatro.android.common.ui.view.DradatroViewPager;
import com.dradatro.android.results.R;

public class LoginTourActivity$$ViewBinder<T extends LoginTourActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with the quoted description when an id is absent, and castView fails
     * with the same description when the found view is not of the field's type, so a layout
     * lacking any of these views breaks at bind time rather than at first use.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.backgroundImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.background, "field 'background'"),
                R.id.background, "field 'background'");
        target.pager = (DradatroViewPager) finder.castView((View) finder.findRequiredView(source, R.id.pager, "field 'pager'"),
                R.id.pager, "field 'pager'");
        target.pagerIndicator = (HorizontalPagerIndicator) finder.castView((View) finder.findRequiredView(source, R.id.pagerIndicator,
                "field 'pagerIndicator'"), R.id.pagerIndicator, "field 'pagerIndicator'");
        target.googleButton = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btnGoogle, "field 'googleButton'"),
                R.id.btnGoogle, "field 'googleButton'");
        target.facebookButton = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btnFacebook, "field 'facebookButton'"),
                R.id.btnFacebook, "field 'facebookButton'");
        target.docomoButton = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btnDocomo, "field 'docomoButton'"),
                R.id.btnDocomo, "field 'docomoButton'");
        target.getStartedButton = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btnGetStarted, "field 'getStartedButton'"),
                R.id.btnGetStarted, "field 'getStartedButton'");
        // buttonContainer, progressView, logoView and progressSmartLockView are declared as plain
        // View, so the found view is assigned directly with no castView step.
        target.buttonContainer = (View) finder.findRequiredView(source, R.id.buttonContainer, "field 'buttonContainer'");
        target.rtLoginButton = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btnRtLogin, "field 'rtLoginButton'"),
                R.id.btnRtLogin, "field 'rtLoginButton'");
        target.rtRegisterButton = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btnRtRegister, "field 'rtRegisterButton'"),
                R.id.btnRtRegister, "field 'rtRegisterButton'");
        target.loginFragmentContainer = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.loginFragmentContainer,
                "field 'loginFragmentContainer'"), R.id.loginFragmentContainer, "field 'loginFragmentContainer'");
        target.revealView = (RevealColorView) finder.castView((View) finder.findRequiredView(source, R.id.reveal, "field 'reveal'"),
                R.id.reveal, "field 'reveal'");
        target.progressView = (View) finder.findRequiredView(source, R.id.progress, "field 'progress'");
        target.logoView = (View) finder.findRequiredView(source, R.id.logo, "field 'logo'");
        target.progressSmartLockView = (View) finder.findRequiredView(source, R.id.progressSmartLock, "field 'progressSmartLock'");
    }

    /**
     * Clears the fifteen fields that bind filled, in the same order, so the activity keeps no view
     * references; any code reading them afterwards sees null.
     */
    @Override
    public void unbind(T target) {
        target.backgroundImage = null;
        target.pager = null;
        target.pagerIndicator = null;
        target.googleButton = null;
        target.facebookButton = null;
        target.docomoButton = null;
        target.getStartedButton = null;
        target.buttonContainer = null;
        target.rtLoginButton = null;
        target.rtRegisterButton = null;
        target.loginFragmentContainer = null;
        target.revealView = null;
        target.progressView = null;
        target.logoView = null;
        target.progressSmartLockView = null;
    }
}

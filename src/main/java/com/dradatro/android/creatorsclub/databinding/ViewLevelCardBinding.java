/*
 * View binding pairing a root View with an RtSlidingCardsView child; the constructor takes both,
 * and getRoot returns the root unchanged.
 */
package com.dradatro.android.creatorsclub.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.dradatro.android.ui.components.slidingcards.RtSlidingCardsView;

public final class ViewLevelCardBinding implements ViewBinding {

    public final View rootView;

    /**
     * Stored as passed; the constructor does no null check.
     */
    public final RtSlidingCardsView slidingCardsView;

    public ViewLevelCardBinding(View rootView, RtSlidingCardsView slidingCardsView) {
        this.rootView = rootView;
        this.slidingCardsView = slidingCardsView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}

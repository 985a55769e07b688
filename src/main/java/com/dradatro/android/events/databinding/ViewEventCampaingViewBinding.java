/*
 * View binding that holds two sliding-card views and returns the primary one as the root view; the
 * secondary view is only stored and exposed as a field.
 */
package com.dradatro.android.events.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.dradatro.android.ui.components.slidingcards.RtSlidingCardsView;

public final class ViewEventCampaingViewBinding implements ViewBinding {
   public final RtSlidingCardsView primaryCardsView;
   public final RtSlidingCardsView secondaryCardsView;

   public ViewEventCampaingViewBinding(RtSlidingCardsView primaryCardsView, RtSlidingCardsView secondaryCardsView) {
      this.primaryCardsView = primaryCardsView;
      this.secondaryCardsView = secondaryCardsView;
   }

   public View getRoot() {
      return this.primaryCardsView;
   }
}

package com.dradatro.android.hdc.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.dradatro.android.ui.components.button.RtButton;
import com.dradatro.android.ui.components.contentlist.RtContentList;

/**
 * Holds one field per view of the bottom sheet layout. rootView is the FrameLayout that getRoot
 * returns.
 */
public final class FragmentHdcBottomSheetBinding implements ViewBinding {
   @NonNull
   public final FrameLayout rootView;
   /**
    * This field is a nested binding, not a view, so its views are reached through it.
    */
   @NonNull
   public final LayoutAffectedDataBinding iconDescriptionAffectedData;
   @NonNull
   public final ImageView icon;
   /**
    * cardList and bottomCardList are ComposeViews, so their content comes from Compose rather than
    * from inflated child views.
    */
   @NonNull
   public final ComposeView cardList;
   @NonNull
   public final ConstraintLayout actionsContainer;
   @NonNull
   public final ConstraintLayout contentContainer;
   @NonNull
   public final ConstraintLayout mainContainer;
   @NonNull
   public final RtButton primaryAction;
   @NonNull
   public final RtContentList richCardStats;
   @NonNull
   public final TextView bottomCardTitle;
   @NonNull
   public final TextView iconSubtitle;
   @NonNull
   public final ComposeView bottomCardList;
   @NonNull
   public final TextView iconTitle;
   @NonNull
   public final TextView infoSubtitle;
   @NonNull
   public final TextView infoTitle;
   @NonNull
   public final TextView title;
   @NonNull
   public final NestedScrollView scrollView;
   @NonNull
   public final RtButton secondaryAction;
   @NonNull
   public final RtButton tertiaryAction;

   /**
    * Only stores the references and does no lookup. All arguments are marked non-null and should
    * come from the same inflated layout.
    */
   public FragmentHdcBottomSheetBinding(@NonNull FrameLayout rootView,
         @NonNull LayoutAffectedDataBinding iconDescriptionAffectedData, @NonNull ImageView icon,
         @NonNull ComposeView cardList, @NonNull ConstraintLayout actionsContainer,
         @NonNull ConstraintLayout contentContainer, @NonNull ConstraintLayout mainContainer,
         @NonNull RtButton primaryAction, @NonNull RtContentList richCardStats,
         @NonNull TextView bottomCardTitle, @NonNull TextView iconSubtitle, @NonNull ComposeView bottomCardList,
         @NonNull TextView iconTitle, @NonNull TextView infoSubtitle, @NonNull TextView infoTitle,
         @NonNull TextView title, @NonNull NestedScrollView scrollView,
         @NonNull RtButton secondaryAction, @NonNull RtButton tertiaryAction) {
      this.rootView = rootView;
      this.iconDescriptionAffectedData = iconDescriptionAffectedData;
      this.icon = icon;
      this.cardList = cardList;
      this.actionsContainer = actionsContainer;
      this.contentContainer = contentContainer;
      this.mainContainer = mainContainer;
      this.primaryAction = primaryAction;
      this.richCardStats = richCardStats;
      this.bottomCardTitle = bottomCardTitle;
      this.iconSubtitle = iconSubtitle;
      this.bottomCardList = bottomCardList;
      this.iconTitle = iconTitle;
      this.infoSubtitle = infoSubtitle;
      this.infoTitle = infoTitle;
      this.title = title;
      this.scrollView = scrollView;
      this.secondaryAction = secondaryAction;
      this.tertiaryAction = tertiaryAction;
   }

   @Override
   @NonNull
   public View getRoot() {
      return this.rootView;
   }
}

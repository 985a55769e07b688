/*
 * Connects a TrainingPlanFragment's view fields and click handlers to views looked up by resource
 * id, and later clears those fields. bind finds each required view in source through the Finder,
 * casts it to the field's type and assigns it to the target. Four of the views also get a
 * DebouncingOnClickListener that forwards the click to a fragment method. unbind nulls every field
 * that bind assigned but leaves the click listeners on the views, so the fragment must call bind
 * again before using any field.
 */
package com.dradatro.android.results.fragments;

import androidx.cardview.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dradatro.android.ui.scrollview.ObservableScrollView;
import com.dradatro.android.results.ui.ObbeVikView;
import com.dradatro.android.results.ui.TrainingplanProgressContainer;

/**
 * The type parameter accepts TrainingPlanFragment or any subclass, so one binder serves both; each
 * method only touches fields and handler methods declared on TrainingPlanFragment.
 */
public class TrainingPlanFragment$$ViewBinder<T extends TrainingPlanFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error if source has no view with this id, and castView
        // fails if the view is not of the field's type; the quoted description is used only in
        // those error messages.
        target.dayContainer = (LinearLayout) finder.castView((View) finder.findRequiredView(source, 2131952455, "field 'dayContainer'"), 2131952455, "field 'dayContainer'");
        target.scrollContainer = (ObservableScrollView) finder.castView((View) finder.findRequiredView(source, 2131952453, "field 'scrollContainer'"), 2131952453, "field 'scrollContainer'");
        target.userPic = (ImageView) finder.castView((View) finder.findRequiredView(source, 2131952447, "field 'userPic'"), 2131952447, "field 'userPic'");
        target.trainingPlanProgress = (TrainingplanProgressContainer) finder.castView((View) finder.findRequiredView(source, 2131952450, "field 'trainingPlanProgress'"), 2131952450, "field 'trainingPlanProgress'");
        target.daysLeft = (TextView) finder.castView((View) finder.findRequiredView(source, 2131952451, "field 'daysLeft'"), 2131952451, "field 'daysLeft'");
        target.weekTitle = (TextView) finder.castView((View) finder.findRequiredView(source, 2131952448, "field 'weekTitle'"), 2131952448, "field 'weekTitle'");
        // Fields typed as plain View skip castView because the lookup already returns a View.
        target.toolbarExtension = (View) finder.findRequiredView(source, 2131952446, "field 'toolbarExtension'");
        target.downloadVideosCard = (CardView) finder.castView((View) finder.findRequiredView(source, 2131952790, "field 'downloadVideosCard'"), 2131952790, "field 'downloadVideosCard'");
        // One lookup serves both the field and the click handler, which is why the description
        // names the field and the method together.
        View view = (View) finder.findRequiredView(source, 2131952452, "field 'finishWeekButton' and method 'onFinishWeekClicked'");
        target.finishWeekButton = (Button) finder.castView(view, 2131952452, "field 'finishWeekButton'");
        // A DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick, so a
        // double tap reaches onFinishWeekClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // target is final so the anonymous listener can capture it; the call goes to the
                // fragment instance passed to bind, not to whichever fragment is current later.
                target.onFinishWeekClicked();
            }
        });
        view = (View) finder.findRequiredView(source, 2131952463, "field 'finishWeekInAdvanceButton' and method 'onFinishInAdvanceClicked'");
        target.finishWeekInAdvanceButton = (Button) finder.castView(view, 2131952463, "field 'finishWeekInAdvanceButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onFinishInAdvanceClicked();
            }
        });
        target.weekDateRange = (TextView) finder.castView((View) finder.findRequiredView(source, 2131952449, "field 'weekDateRange'"), 2131952449, "field 'weekDateRange'");
        target.motivationCardContainer = (ViewGroup) finder.castView((View) finder.findRequiredView(source, 2131952728, "field 'motivationCardContainer'"), 2131952728, "field 'motivationCardContainer'");
        target.renewPremiumContainer = (View) finder.findRequiredView(source, 2131952454, "field 'renewPremiumContainer'");
        target.cardioGoalContainer = (ViewGroup) finder.castView((View) finder.findRequiredView(source, 2131952456, "field 'cardioGoalContainer'"), 2131952456, "field 'cardioGoalContainer'");
        target.obbeVikView = (ObbeVikView) finder.castView((View) finder.findRequiredView(source, 2131952459, "field 'obbeVikView'"), 2131952459, "field 'obbeVikView'");
        target.obbeVikText = (TextView) finder.castView((View) finder.findRequiredView(source, 2131952458, "field 'obbeVikText'"), 2131952458, "field 'obbeVikText'");
        target.cardioEmptyText = (TextView) finder.castView((View) finder.findRequiredView(source, 2131952460, "field 'cardioEmptyText'"), 2131952460, "field 'cardioEmptyText'");
        view = (View) finder.findRequiredView(source, 2131952461, "field 'cardioOpenDradatro' and method 'onCardioOpenDradatroClicked'");
        target.cardioOpenDradatro = (Button) finder.castView(view, 2131952461, "field 'cardioOpenDradatro'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onCardioOpenDradatroClicked();
            }
        });
        target.healthNutritionTextContainer = (LinearLayout) finder.castView((View) finder.findRequiredView(source, 2131952462, "field 'healthNutritionTextContainer'"), 2131952462, "field 'healthNutritionTextContainer'");
        target.nutritionContainer = (ViewGroup) finder.castView((View) finder.findRequiredView(source, 2131952732, "field 'nutritionContainer'"), 2131952732, "field 'nutritionContainer'");
        target.nutritionTitle = (TextView) finder.castView((View) finder.findRequiredView(source, 2131952734, "field 'nutritionTitle'"), 2131952734, "field 'nutritionTitle'");
        target.nutritionTeaser = (TextView) finder.castView((View) finder.findRequiredView(source, 2131952735, "field 'nutritionTeaser'"), 2131952735, "field 'nutritionTeaser'");
        target.nutritionImage = (ImageView) finder.castView((View) finder.findRequiredView(source, 2131952733, "field 'nutritionImage'"), 2131952733, "field 'nutritionImage'");
        target.renewPremiumBlocker = (View) finder.findRequiredView(source, 2131952464, "field 'renewPremiumBlocker'");
        ((View) finder.findRequiredView(source, 2131952729, "method 'hideMotivationCard'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The view behind this listener is not stored in any field; it exists here only as
                // the close control of the motivation card.
                target.hideMotivationCard();
            }
        });
    }

    /**
     * Drops the fragment's references to the views so a destroyed view hierarchy is not kept
     * alive; the listeners set in bind still hold the target until their views are released.
     */
    @Override
    public void unbind(T target) {
        target.dayContainer = null;
        target.scrollContainer = null;
        target.userPic = null;
        target.trainingPlanProgress = null;
        target.daysLeft = null;
        target.weekTitle = null;
        target.toolbarExtension = null;
        target.downloadVideosCard = null;
        target.finishWeekButton = null;
        target.finishWeekInAdvanceButton = null;
        target.weekDateRange = null;
        target.motivationCardContainer = null;
        target.renewPremiumContainer = null;
        target.cardioGoalContainer = null;
        target.obbeVikView = null;
        target.obbeVikText = null;
        target.cardioEmptyText = null;
        target.cardioOpenDradatro = null;
        target.healthNutritionTextContainer = null;
        target.nutritionContainer = null;
        target.nutritionTitle = null;
        target.nutritionTeaser = null;
        target.nutritionImage = null;
        target.renewPremiumBlocker = null;
    }
}

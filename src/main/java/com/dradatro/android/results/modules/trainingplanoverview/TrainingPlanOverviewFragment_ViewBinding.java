/*
 * Wires the overview fragment to an inflated layout. The constructor looks up each required view
 * by id, casts it where a concrete type is needed and assigns it to a field of the fragment. It
 * also attaches debounced click listeners to the two finish-week buttons and to the nutrition
 * teaser container. It keeps its own references to those three clickable views so that unbind can
 * detach their listeners later. unbind may run once; after it every field bound here is null, and
 * a second call throws.
 */
package com.dradatro.android.results.modules.trainingplanoverview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradatro.android.results.R;
import com.dradatro.android.results.modules.trainingplanoverview.obbevik.ObbeVikContainerView;
import com.dradatro.android.results.modules.trainingplanoverview.nutrition.NutritionGuideTeaserView;
import com.dradatro.android.results.modules.trainingplanoverview.trainingweekoverview.TrainingWeekOverviewView;
import com.dradatro.android.ui.scrollview.ObservableScrollView;

public class TrainingPlanOverviewFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. unbind sets this to null, and that null is what marks the bindings
     * as cleared.
     */
    private TrainingPlanOverviewFragment target;
    /**
     * This field and the next two hold the clickable views so that unbind can remove their
     * listeners after it has already nulled the fragment's fields.
     */
    private View finishWeekButtonView;
    private View nutritionTeaserContainerView;
    private View finishWeekInAdvanceButtonView;

    /**
     * Must run on the UI thread, with source as the root view to search. Each findRequired or
     * castView call throws, with a message naming the field, if the id is absent or the view has
     * the wrong class. A layout that drops one of these ids therefore fails here rather than
     * later.
     */
    @UiThread
    public TrainingPlanOverviewFragment_ViewBinding(final TrainingPlanOverviewFragment target, View source) {
        this.target = target;
        target.trainingPlanProgressView = Utils.findRequiredViewAsType(source, R.id.TrainingPlanProgressVideoView, "field 'trainingPlanProgressView'", ViewGroup.class);
        // The view is looked up untyped first because it serves both the field and the click
        // listener; castView then checks that it is a Button. The description names both the field
        // and the method so a failure message points at each.
        View view = Utils.findRequiredView(source, R.id.finishWeekButton, "field 'finishWeekButton' and method 'onFinishWeekClicked'");
        target.finishWeekButton = Utils.castView(view, R.id.finishWeekButton, "field 'finishWeekButton'", Button.class);
        this.finishWeekButtonView = view;
        // DebouncingOnClickListener ignores clicks that follow too closely, so a double tap does
        // not call onFinishWeekClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFinishWeekClicked();
            }
        });
        // Follows the same lookup, cast and listener pattern as the finish-week button and reuses
        // the local view variable.
        view = Utils.findRequiredView(source, R.id.finishWeekInAdvanceButton, "field 'finishWeekInAdvanceButton' and method 'onFinishWeekInAdvanceClicked'");
        target.finishWeekInAdvanceButton = Utils.castView(view, R.id.finishWeekInAdvanceButton, "field 'finishWeekInAdvanceButton'", Button.class);
        this.finishWeekInAdvanceButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFinishWeekInAdvanceClicked();
            }
        });
        target.buttonContainer = Utils.findRequiredView(source, R.id.buttonContainer, "field 'buttonContainer'");
        target.downloadVideosCard = Utils.findRequiredViewAsType(source, R.id.downloadVideosCard, "field 'downloadVideosCard'", CardView.class);
        target.cardioContainer = Utils.findRequiredViewAsType(source, R.id.cardio_container, "field 'cardioContainer'", ViewGroup.class);
        target.weekOverviewView = Utils.findRequiredViewAsType(source, R.id.weekOverviewView, "field 'weekOverviewView'", TrainingWeekOverviewView.class);
        target.obbeVikContainerView = Utils.findRequiredViewAsType(source, R.id.obbeVikContainerView, "field 'obbeVikContainerView'", ObbeVikContainerView.class);
        target.scrollContainer = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollContainer'", ObservableScrollView.class);
        target.renewPremiumContainer = Utils.findRequiredView(source, R.id.renewPremiumContainer, "field 'renewPremiumContainer'");
        // The field name differs from the layout id here: renewPremiumBlocker is bound to the
        // overlayContainer view.
        target.renewPremiumBlocker = Utils.findRequiredView(source, R.id.overlayContainer, "field 'renewPremiumBlocker'");
        target.motivationCardContainer = Utils.findRequiredViewAsType(source, R.id.motivationCardContainer, "field 'motivationCardContainer'", ViewGroup.class);
        target.motivationCardClose = Utils.findRequiredViewAsType(source, R.id.motivationCardClose, "field 'motivationCardClose'", ImageView.class);
        // The teaser container is kept as a plain View with no cast, and it also gets a debounced
        // click handler.
        view = Utils.findRequiredView(source, R.id.nutrition_guide_teaser_container, "field 'nutritionGuideTeaserContainer' and method 'onNutritionTeaserClicked'");
        target.nutritionGuideTeaserContainer = view;
        this.nutritionTeaserContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNutritionTeaserClicked();
            }
        });
        target.nutritionGuideTeaserView = Utils.findRequiredViewAsType(source, R.id.nutritionGuideTeaserView, "field 'nutritionGuideTeaserView'", NutritionGuideTeaserView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TrainingPlanOverviewFragment target = this.target;
        // A null target means unbind already ran, so this call throws instead of clearing anything
        // a second time.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind call fail fast at the check above.
        this.target = null;
        target.trainingPlanProgressView = null;
        target.finishWeekButton = null;
        target.finishWeekInAdvanceButton = null;
        target.buttonContainer = null;
        target.downloadVideosCard = null;
        target.cardioContainer = null;
        target.weekOverviewView = null;
        target.obbeVikContainerView = null;
        target.scrollContainer = null;
        target.renewPremiumContainer = null;
        target.renewPremiumBlocker = null;
        target.motivationCardContainer = null;
        target.motivationCardClose = null;
        target.nutritionGuideTeaserContainer = null;
        target.nutritionGuideTeaserView = null;
        // The listeners are removed before the references are dropped, so the views no longer hold
        // anonymous listeners that capture the fragment.
        this.finishWeekButtonView.setOnClickListener(null);
        this.finishWeekButtonView = null;
        this.finishWeekInAdvanceButtonView.setOnClickListener(null);
        this.finishWeekInAdvanceButtonView = null;
        this.nutritionTeaserContainerView.setOnClickListener(null);
        this.nutritionTeaserContainerView = null;
    }
}

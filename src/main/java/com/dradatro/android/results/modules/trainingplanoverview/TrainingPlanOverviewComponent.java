/*
 * Injection points for the training plan overview screen. Each method takes an already-created
 * container view, interactor, teaser, progress view, week view or fragment, so whoever creates one
 * of these can pass it to the matching method. The implementation is expected to fill in its
 * dependencies before they are used.
 */
package com.dradatro.android.results.modules.trainingplanoverview;

import com.dradatro.android.results.modules.trainingplanoverview.obbevik.ObbeVikContainerView;
import com.dradatro.android.results.modules.trainingplanoverview.obbevik.ObbeVikInteractor;
import com.dradatro.android.results.modules.trainingplanoverview.nutrition.NutritionGuideTeaserView;
import com.dradatro.android.results.modules.trainingplanoverview.trainingplanprogress.TrainingPlanProgressView;
import com.dradatro.android.results.modules.trainingplanoverview.trainingweekoverview.TrainingWeekOverviewView;

public interface TrainingPlanOverviewComponent {
    void injectObbeVikContainer(ObbeVikContainerView instance);

    void injectObbeVikInteractor(ObbeVikInteractor instance);

    void injectNutritionGuideTeaser(NutritionGuideTeaserView instance);

    void injectTrainingPlanOverviewFragment(TrainingPlanOverviewFragment instance);

    void injectTrainingPlanProgress(TrainingPlanProgressView instance);

    void injectTrainingWeekOverview(TrainingWeekOverviewView instance);
}

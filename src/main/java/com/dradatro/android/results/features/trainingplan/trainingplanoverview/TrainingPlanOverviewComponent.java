/*
 * Declares five member-injection entry points for the training plan overview screen's fragment,
 * views and interactor. Each method takes an instance that already exists, and the implementation
 * fills that instance's injected fields. A type must be listed here before it can be injected
 * through this component.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview;

import com.dradatro.android.results.features.trainingplan.trainingplanoverview.obbevik.ObbeVikContainerView;
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.obbevik.ObbeVikInteractor;
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.nutrition.NutritionGuideTeaserView;
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.trainingplanprogress.TrainingPlanProgressView;

public interface TrainingPlanOverviewComponent {
    void injectObbeVikContainerView(ObbeVikContainerView obbeVikContainerView);

    void injectObbeVikInteractor(ObbeVikInteractor obbeVikInteractor);

    void injectNutritionGuideTeaserView(NutritionGuideTeaserView nutritionGuideTeaserView);

    void injectTrainingPlanOverviewFragment(TrainingPlanOverviewFragment trainingPlanOverviewFragment);

    void injectTrainingPlanProgressView(TrainingPlanProgressView trainingPlanProgressView);
}

/*
 * Declares how the training plan overview screen gets its dependencies. One accessor returns the
 * TrainingPlanModel, and one inject overload exists for each receiver: the overview fragment, the
 * two ObbeVik classes, the nutrition teaser view and the progress view.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview;

import com.dradatro.android.results.features.trainingplan.trainingplanoverview.obbevik.ObbeVikContainerView;
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.obbevik.ObbeVikInteractor;
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.nutrition.NutritionGuideTeaserView;
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.trainingplanprogress.TrainingPlanProgressView;
import com.dradatro.android.results.features.trainingplan.obretro.TrainingPlanModel;

public interface TrainingPlanComponent {
    TrainingPlanModel getTrainingPlanModel();

    /**
     * Overloads are chosen by the argument's static type, so a new receiver type needs its own
     * inject method here.
     */
    void inject(TrainingPlanOverviewFragment trainingPlanOverviewFragment);

    void inject(ObbeVikContainerView obbeVikContainerView);

    void inject(NutritionGuideTeaserView nutritionGuideTeaserView);

    void inject(ObbeVikInteractor obbeVikInteractor);

    void inject(TrainingPlanProgressView trainingPlanProgressView);
}

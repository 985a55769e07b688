/*
 * Action1 callback that turns each WeekStatus emission into a teaser update on the presenter's
 * current view. It reads the week number from the emitted training week row. That number looks up
 * the guide through the interactor and is also the index into the teaser drawable table.
 */
package com.dradatro.android.results.modules.trainingplanoverview.nutrition;

import com.dradatro.android.results.contentProvider.trainingPlan.tables.TrainingWeek;
import com.dradatro.android.results.modules.base.data.WeekStatus;
import com.dradatro.android.results.modules.trainingplanoverview.TrainingPlanOverviewInteractor;
import com.dradatro.android.results.util.ResultsConstants;

import rx.functions.Action1;

final /* synthetic */ class NutritionGuidePresenter$$Lambda$1 implements Action1 {
    private final NutritionGuidePresenter presenter;

    private NutritionGuidePresenter$$Lambda$1(NutritionGuidePresenter nutritionGuidePresenter) {
        this.presenter = nutritionGuidePresenter;
    }

    public static NutritionGuidePresenter$$Lambda$1 create(NutritionGuidePresenter nutritionGuidePresenter) {
        return new NutritionGuidePresenter$$Lambda$1(nutritionGuidePresenter);
    }

    @Override
    public final void call(Object obj) {
        NutritionGuidePresenter nutritionGuidePresenter = this.presenter;
        TrainingWeek.Row row = ((WeekStatus) obj).trainingWeek;
        // The view is null while the teaser view is detached, so an emission that arrives then is
        // dropped instead of updating a detached view.
        if (nutritionGuidePresenter.view != null) {
            NutritionGuideContract.View view = nutritionGuidePresenter.view;
            // row.week is unboxed twice: a null week throws NullPointerException, and a week
            // outside the range of teaserDrawables throws ArrayIndexOutOfBoundsException.
            view.showTeaser(TrainingPlanOverviewInteractor.getNutritionGuideForWeek(row.week.intValue()), ResultsConstants.teaserDrawables[row.week.intValue()]);
        }
    }
}

/*
 * Handles clicks on the finished training plan screen in one of two modes chosen at construction.
 * Mode 0 marks the activity as finishing and releases any earlier finish observer. It then takes
 * the latest training week for the current status, runs TrainingWeekFinishFunction on it off the
 * main thread as a Completable, and subscribes an observer that calls TrainingPlanFinishedAction
 * with code 1. Any other mode closes the screen.
 */
package app.trainingplan;

import android.view.View;

import com.dradatro.android.results.features.trainingplan.TrainingPlanFinishedActivity;
import com.dradatro.android.results.features.trainingplan.obretro.TrainingPlanModel;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.observers.CallbackCompletableObserver;
import io.reactivex.internal.operators.completable.CompletableOnErrorComplete;
import io.reactivex.internal.operators.completable.CompletableSubscribeOn;
import io.reactivex.internal.operators.single.SingleFlatMapCompletable;
import io.reactivex.schedulers.Schedulers;

public final class TrainingPlanClickListener implements View.OnClickListener {

    // 0: finish the training plan once; any other value: closeScreen()
    public final int mode;

    public final TrainingPlanFinishedActivity activity;

    public TrainingPlanClickListener(TrainingPlanFinishedActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch(mode) {
            case 0:
                // While finishRequested stays true, later mode 0 clicks do nothing, so repeated
                // taps start the finish chain only once.
                if (!activity.finishRequested) {
                    activity.finishRequested = true;
                    CallbackCompletableObserver callbackCompletableObserver = activity.finishObserver;
                    if (callbackCompletableObserver != null) {
                        // The old observer goes to DisposableHelper.a and the field is nulled
                        // before the new one is stored, so the activity keeps at most one.
                        DisposableHelper.a(callbackCompletableObserver);
                        activity.finishObserver = null;
                    }
                    TrainingPlanModel trainingPlanModel = TrainingPlanModel.Companion.getTrainingPlanModel();

                    // firstOrError keeps only the first emitted week; if the source completes
                    // without one, the Single fails and that error is absorbed below.
                    Single single = trainingPlanModel
                            .getLatestTrainingWeekForCurrentStatus()
                            .firstOrError();

                    TrainingWeekFinishFunction function =
                            new TrainingWeekFinishFunction(activity, trainingPlanModel);

                    CompletableSubscribeOn subscribed =
                            new SingleFlatMapCompletable<>(single, function).m(Schedulers.b);
                    // CompletableOnErrorComplete turns any error from fetching or finishing into
                    // plain completion, so the completion action still runs after a failure.
                    Completable completable =
                            new CompletableOnErrorComplete(subscribed).i(AndroidSchedulers.mainThread());
                    CallbackCompletableObserver observer =
                            new CallbackCompletableObserver(new TrainingPlanFinishedAction(activity, 1));
                    completable.a(observer);
                    // Kept on the activity so a later pass through this branch can release it.
                    activity.finishObserver = observer;
                }
                break;
            default:
                int flags = TrainingPlanFinishedActivity.staticFlags;
                activity.closeScreen();
                break;
        }
    }
}

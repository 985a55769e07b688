/*
 * Receives RxJava emissions for a history detail fragment and applies each one to its views, with
 * kind deciding how the emitted object is read. Kinds 0 and 1 feed the header image loader with a
 * list or, after an error, with null. Kinds 2 and 3 show the details container once a non-null
 * workout or exercise arrives. Kind 4 loads an exercise image into the header, and any other kind
 * loads a workout's sharing image into the header. The object is cast to the type its kind
 * expects, so a mismatched kind and stream throws ClassCastException.
 */
package app.historydetail;

import android.view.View;

import com.dradatro.android.imageloader.ImageBuilder;
import com.dradatro.android.results.domain.workout.BaseWorkout;
import com.dradatro.android.results.features.exercisev2.Exercise;
import com.dradatro.android.results.features.exercisev2.ExerciseExtensionsKt;
import com.dradatro.android.results.features.history.HistoryDetailFragment;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.ui.loadingimageview.LoadingImageView;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class HistoryDetailConsumer implements Consumer {
    public final int kind;
    public final HistoryDetailFragment fragment;

    public HistoryDetailConsumer(HistoryDetailFragment historyDetailFragment, int kind) {
        this.kind = kind;
        this.fragment = historyDetailFragment;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        HistoryDetailFragment historyDetailFragment = this.fragment;
        switch (this.kind) {
            case 0: {
                List list = (List) obj;
                int defaultValue = HistoryDetailFragment.DEFAULT_VALUE;
                historyDetailFragment.loadHeaderImage(list);
                break;
            }
            case 1: {
                // The error is not inspected, and the header loader is called with null instead of
                // a list.
                Throwable error = (Throwable) obj;
                int defaultValue = HistoryDetailFragment.DEFAULT_VALUE;
                historyDetailFragment.loadHeaderImage(null);
                break;
            }
            case 2: {
                // A non-null workout makes the details container visible. A null workout leaves
                // the visibility as it was.
                if (((BaseWorkout) obj) != null) {
                    historyDetailFragment.getBinding().includeDetails.detailsContainer.setVisibility(View.VISIBLE);
                    return;
                }
                int defaultValue = HistoryDetailFragment.DEFAULT_VALUE;
                historyDetailFragment.getClass();
                break;
            }
            case 3: {
                if (((Exercise) obj) != null) {
                    historyDetailFragment.getBinding().includeDetails.detailsContainer.setVisibility(View.VISIBLE);
                    return;
                }
                int defaultValue = HistoryDetailFragment.DEFAULT_VALUE;
                historyDetailFragment.getClass();
                break;
            }
            case 4: {
                Exercise exercise = (Exercise) obj;
                int defaultValue = HistoryDetailFragment.DEFAULT_VALUE;
                // Fragment.getView returns null when no view exists, so the image is loaded only
                // while the view is present and the emission is otherwise ignored.
                if (historyDetailFragment.getView() != null) {
                    ExerciseExtensionsKt.loadImage(exercise, historyDetailFragment.getBinding().headerImage);
                    return;
                }
                return;
            }
            default: {
                BaseWorkout baseWorkout = (BaseWorkout) obj;
                // A null workout leaves the header image unchanged.
                if (baseWorkout == null) {
                    int defaultValue = HistoryDetailFragment.DEFAULT_VALUE;
                    historyDetailFragment.getClass();
                    break;
                } else {
                    LoadingImageView loadingImageView = historyDetailFragment.getBinding().headerImage;
                    // The builder comes from the workout's sharing image and is bound to the
                    // fragment's context, and requireContext throws if the fragment is not
                    // attached.
                    ImageBuilder forContext = baseWorkout.getSharingImage().createImageBuilder(historyDetailFragment.requireContext());
                    // The same placeholder drawable is shown both while loading and when loading
                    // fails.
                    forContext.setErrorResId(R.drawable.rectangle_img_placeholder);
                    forContext.setPlaceholderResId(R.drawable.rectangle_img_placeholder);
                    loadingImageView.loadImage(forContext);
                    return;
                }
            }
        }
    }
}

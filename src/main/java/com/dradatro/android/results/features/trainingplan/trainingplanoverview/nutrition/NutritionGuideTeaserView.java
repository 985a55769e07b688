/*
 * Shows a nutrition guide teaser (title, text and image) and acts as the view for
 * NutritionGuidePresenter. The constructor inflates the layout and binds three required children.
 * While the view is attached, the presenter holds it along with a subscription to the interactor's
 * week status. That status is mapped and consumed through callbacks built on the presenter, and
 * results are observed on the main thread. Detaching drops both. showTeaser is the contract
 * callback that fills the widgets.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview.nutrition;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.dispatch.DelegatingCallback;

import com.dradatro.android.imageloader.ImageBuilder;
import com.dradatro.android.imageloader.RtImageLoader;
import com.dradatro.android.results.features.nutritionguide.data.healthNutrition.tables.NutritionGuide;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.lite.databinding.ViewNutritionGuideTeaserBinding;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.ui.components.imageview.RtImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import app.results.ui.ResultsDispatchConsumer;

public class NutritionGuideTeaserView extends ConstraintLayout implements NutritionGuideContract.View {

    public final NutritionGuidePresenter presenter;
    public final ViewNutritionGuideTeaserBinding binding;

    public NutritionGuideTeaserView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NutritionGuideTeaserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);
        this.presenter = new NutritionGuidePresenter();

        LayoutInflater.from(context).inflate(R.layout.view_nutrition_guide_teaser, this);
        // i always holds the ID being looked up, so the exception below names the first child that
        // is missing; if the image is found but the text is not, the message names the text ID.
        int i = R.id.view_nutrition_guide_teaser_image;
        RtImageView image = (RtImageView) ViewBindings.findChildViewById(this, R.id.view_nutrition_guide_teaser_image);
        if (image != null) {
            i = R.id.view_nutrition_guide_teaser_text;
            TextView text = (TextView) ViewBindings.findChildViewById(this, R.id.view_nutrition_guide_teaser_text);
            if (text != null) {
                i = R.id.view_nutrition_guide_teaser_title;
                TextView title = (TextView) ViewBindings.findChildViewById(this, R.id.view_nutrition_guide_teaser_title);
                if (title != null) {
                    // The final binding is assigned only on this path, where all three children
                    // were found; every other path ends in the throw below.
                    binding = new ViewNutritionGuideTeaserBinding(this, image, text, title);
                    return;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(getResources().getResourceName(i)));
    }

    /**
     * Returns the bound image child, the same view that showTeaser loads the guide image into.
     */
    public ImageView getImageView() {
        return this.binding.image;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        NutritionGuidePresenter presenter = this.presenter;
        presenter.view = this;
        // The mapping step and the consumer are both built on the presenter, and observeOn hands
        // the results to the main thread so the consumer may touch views.
        Disposable subscribe = presenter.interactor.getWeekStatusObservable().map(new DelegatingCallback(presenter, 11)).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultsDispatchConsumer(presenter, 4));
        // The subscription is added to the presenter's composite so that detaching can dispose of
        // it.
        presenter.disposables.add(subscribe);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        NutritionGuidePresenter presenter = this.presenter;
        // clear() disposes the subscriptions but leaves the composite usable, so a later attach
        // can add a new one.
        presenter.disposables.clear();
        presenter.view = null;
    }

    @Override
    public final void showTeaser(@Nullable NutritionGuide.Row content, int resourceId) {
        // A null row leaves the title, text and image as they were.
        if (content != null) {
            ViewNutritionGuideTeaserBinding binding = this.binding;
            // The row's title and teaser fields are resource names, resolved to strings through
            // the context.
            binding.title.setText(ResultsUtils.getStringByName(getContext(), content.title));
            String teaser = ResultsUtils.getStringByName(getContext(), content.teaser);
            binding.text.setText(teaser);
            // When the context is an Activity that is already destroyed, the texts are still set
            // but the image load is skipped; a context that is not an Activity always loads.
            if (!(getContext() instanceof Activity && ((Activity) getContext()).isDestroyed())) {
                RtImageView imageView = this.binding.image;
                ImageBuilder create = ImageBuilder.Companion.create(imageView.getContext());
                create.setResourceId(resourceId);
                RtImageLoader.loadImageChecked(create).into(imageView);
            }
        }
    }
}

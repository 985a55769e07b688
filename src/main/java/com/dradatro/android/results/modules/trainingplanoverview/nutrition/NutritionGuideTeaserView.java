/*
 * Custom layout that shows the nutrition guide teaser for the current training week. The
 * constructor injects a presenter, inflates the teaser layout into itself and binds its title,
 * text and image children. On attach it links the presenter to this view and subscribes to week
 * status on the main thread. Each emission then calls showTeaser, which sets localized texts and
 * loads the illustration with Glide. On detach it unlinks the view and clears the image request.
 */
package com.dradatro.android.results.modules.trainingplanoverview.nutrition;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dradatro.android.results.R;
import com.dradatro.android.results.ResultsApplication;
import com.dradatro.android.results.contentProvider.healthNutrition.tables.NutritionGuide;
import com.dradatro.android.results.util.ResultsUtils;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class NutritionGuideTeaserView extends RelativeLayout implements NutritionGuideContract.View
{
    @BindView(R.id.nutritionGuideTeaserViewImage)
    public ImageView image;
    @Inject
    NutritionGuidePresenter presenter;
    @BindView(R.id.nutritionGuideTeaserViewText)
    TextView text;
    @BindView(R.id.nutritionGuideTeaserViewTitle)
    TextView title;
    private View inflatedView;

    public NutritionGuideTeaserView(Context context)
    {
        this(context, null);
    }

    public NutritionGuideTeaserView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public NutritionGuideTeaserView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        // Injection must run before onAttachedToWindow, which dereferences presenter without a
        // null check.
        ResultsApplication.getInstance().component.inject(this);
        // attachToRoot is true, so the layout's views become children of this RelativeLayout and
        // the returned view is this layout itself.
        inflatedView = LayoutInflater.from(getContext()).inflate(R.layout.ui_nutrition_guide_teaser_view, this, true);
        ButterKnife.bind(this, inflatedView);
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        NutritionGuidePresenter nutritionGuidePresenter = presenter;
        nutritionGuidePresenter.view = this;
        // A new CompositeSubscription is created on every attach, so a view that is detached and
        // reattached subscribes again with a fresh set.
        nutritionGuidePresenter.subscriptions = new CompositeSubscription();
        // observeOn moves emissions to the main thread because the callback writes to TextViews
        // and starts a Glide load.
        nutritionGuidePresenter.subscriptions.add(nutritionGuidePresenter.interactor.getWeekStatus().observeOn(AndroidSchedulers.mainThread()).subscribe(NutritionGuidePresenter$$Lambda$1.create(nutritionGuidePresenter)));
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        NutritionGuidePresenter nutritionGuidePresenter = presenter;
        nutritionGuidePresenter.subscriptions.ˋ();
        // With the view cleared, any emission still in flight becomes a no-op in the callback.
        nutritionGuidePresenter.view = null;
        // Cancels any pending or running image load into image so it does not finish after detach.
        Glide.clear(image);
    }

    @Override
    public void showTeaser(NutritionGuide.Row guide, @DrawableRes int illustrationResource)
    {
        // A null guide leaves the previous title, text and image unchanged.
        if(guide != null)
        {
            title.setText(ResultsUtils.getLocalizedText(getContext(), guide.title));
            text.setText(ResultsUtils.getLocalizedText(getContext(), guide.teaser));
            // Glide will not start a load for a destroyed Activity, so the image is skipped in
            // that case; the texts have already been set.
            if(getContext() instanceof Activity && ((Activity) getContext()).isDestroyed()) return;
            // The drawable resource id is boxed to an Integer so that Glide treats it as a
            // resource id.
            Glide.with(getContext()).load(Integer.valueOf(illustrationResource)).into(image);
        }
    }
}

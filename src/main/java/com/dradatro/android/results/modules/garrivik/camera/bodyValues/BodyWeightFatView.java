/*
 * Shows the user's weight and body-fat values as two tappable labels and leaves all logic to an
 * injected presenter. The constructors only inflate the layout; onFinishInflate then injects the
 * presenter through a subcomponent built around this view, wires the two container clicks to the
 * presenter, and calls load. The presenter pushes text back through setWeightText and setFatText.
 * It also asks this view to open picker dialogs with itself as callbacks, so a pick travels from
 * the dialog to the presenter and back to a label.
 */
package com.dradatro.android.results.modules.garrivik.camera.bodyValues;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dradatro.android.common.ui.drawable.DrawableUtil;
import com.dradatro.android.common.ui.fragments.BodyfatDialogFragment;
import com.dradatro.android.results.ResultsApplication;
import com.dradatro.android.ui.R;
import com.dradatro.android.ui.picker.dialog.WeightDialogFragment;

import javax.inject.Inject;

public class BodyWeightFatView extends FrameLayout implements ProgressPicWeightFatContract.View {

    /**
     * Null until onFinishInflate injects it, so the click listeners and load are set up only after
     * injection.
     */
    @Inject public ProgressPicWeightFatContract.Presenter presenter;
    private TextView weightText;
    private TextView fatText;

    /**
     * Both shorter constructors chain down to the three-argument one, so each path inflates the
     * same layout.
     */
    public BodyWeightFatView(Context context) {
        this(context, null);
    }

    public BodyWeightFatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BodyWeightFatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The layout is attached as children of this FrameLayout, which is why the findViewById
        // calls in onFinishInflate find the containers and labels.
        inflate(context, R.layout.bodyvalue_picker_layout, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The module is built around this instance, so the presenter it yields renders into this
        // view.
        ResultsApplication.get().getAppComponent().plus(new ProgressPicWeightFatModule(this)).inject(this);

        findViewById(R.id.fl_weight_container).setOnClickListener(v -> {
            presenter.showWeightDialog();
        });
        findViewById(R.id.fl_fat_container).setOnClickListener(v -> {
            presenter.showFatDialog();
        });
        weightText = (TextView) findViewById(R.id.weight_text);
        fatText = (TextView) findViewById(R.id.fat_text);

        // One tinted drawable is shared by both labels as a trailing arrow.
        final Drawable drawable = DrawableUtil.getTintedDrawable(getContext(), R.drawable.ic_arrow_drop_down, R.color.white);
        weightText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        fatText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);

        // Must run after weightText and fatText are assigned, because load immediately calls
        // setWeightText and setFatText.
        presenter.load();
    }

    @Override
    public void setFatText(String text) {
        fatText.setText(text);
    }

    @Override
    public void setWeightText(String text) {
        weightText.setText(text);
    }

    @Override
    public void showFatDialogFragment(float value, BodyfatDialogFragment.Callbacks callbacks) {
        final BodyfatDialogFragment fragment = BodyfatDialogFragment.newInstance(value);
        fragment.callbacks = callbacks;
        // The dialog is shown only when the context is an AppCompatActivity; otherwise the
        // fragment is built and given callbacks but never displayed.
        if (getContext() instanceof AppCompatActivity) {
            fragment.show(((AppCompatActivity)getContext()).getSupportFragmentManager(), "bodyFatDialog");
        }
    }

    @Override
    public void showWeightDialogFragment(float weight, WeightDialogFragment.Callbacks callbacks, boolean isUserUsingImperialUnitSystem) {
        final WeightDialogFragment fragment = WeightDialogFragment.newInstance(weight, isUserUsingImperialUnitSystem, false, true);
        fragment.callbacks = callbacks;
        if (getContext() instanceof  AppCompatActivity) {
            fragment.show(((AppCompatActivity)getContext()).getSupportFragmentManager(), "weightDialog");
        }
    }

}

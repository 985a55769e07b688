package com.dradatro.android.ui.components.layout.compactview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.viewbinding.ViewBindings;

import com.jakewharton.rxbinding3.view.RxView;
import com.dradatro.android.ui.components.button.RtButton;
import com.dradatro.android.ui.components.databinding.ViewCompactViewHeaderBinding;
import com.dradatro.android.zendesk.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.concurrent.TimeUnit;

import app.results.ui.ResultsDispatchConsumer;

public class RtCompactView extends LinearLayout implements CompactViewContract.View, LifecycleOwner {
    public final ViewCompactViewHeaderBinding binding;
    public ActionProvider actionProvider;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public boolean hasCustomCtaClickListener = false;
    public final CompactViewPresenter presenter;
    public final LifecycleRegistry lifecycleRegistry;

    public RtCompactView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.rtCardViewStyle);
    }

    /**
     * Fails with a NullPointerException naming the id when cta or title is missing. The header is
     * added as child 0, where setContent and onFinishInflate expect it.
     */
    public RtCompactView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View headerView = LayoutInflater.from(getContext())
            .inflate(com.dradatro.android.results.lite.R.layout.view_compact_view_header, this, false);
        // Tracks which required view is missing; it switches to the title id once cta is found.
        int missingViewId = com.dradatro.android.results.lite.R.id.cta;
        RtButton cta = (RtButton) ViewBindings.findChildViewById(headerView, com.dradatro.android.results.lite.R.id.cta);
        if (cta != null) {
            ConstraintLayout header = (ConstraintLayout) headerView;
            TextView title = (TextView) ViewBindings.findChildViewById(headerView, com.bumptech.glide.R.id.title);
            if (title != null) {
                binding = new ViewCompactViewHeaderBinding(title, header, header, cta);

                lifecycleRegistry = new LifecycleRegistry(this);
                // The lifecycle is created here, started on attach and stopped on detach.
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);

                TypedArray a = context.obtainStyledAttributes(attrs, com.dradatro.android.ui.components.R.styleable.progressAttrs,
                    defStyleAttr, R.style.RtCardViewStyle);
                if (a != null) {
                    // Defaults are CTA shown, header shown and bottom padding on; an absent title
                    // or CTA text string reaches setText as null.
                    setTitle(a.getString(4));
                    setCtaText(a.getString(1));
                    setCtaVisible(a.getBoolean(2, true));
                    setHeaderVisible(a.getBoolean(3, true));
                    setPaddings(a.getBoolean(0, true));
                    a.recycle();
                }

                Resources res = getResources();
                LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, res.getDimensionPixelSize(com.dradatro.android.results.lite.R.dimen.adidas_size150), 0, 0);

                setLayoutParams(lp);
                setOrientation(VERTICAL);
                addView(header, 0);

                presenter = new CompactViewPresenter(this);
                return;
            }
            missingViewId = com.bumptech.glide.R.id.title;
        }
        String resourceName = headerView.getResources().getResourceName(missingViewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Only the bottom padding is set; left, top and right are reset to 0.
     */
    private void setPaddings(boolean visible) {
        setPadding(0, 0, 0,
            visible ? getResources().getDimensionPixelSize(com.dradatro.android.results.lite.R.dimen.adidas_size150) : 0);
    }

    private void setTitleIndicator(Drawable drawable) {
        binding.title.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    /**
     * Reset the {@link ActionProvider} of this {@link RtCompactView}.
     */
    @Override
    public void resetProvider() {
        if (this.actionProvider != null) {
            this.actionProvider.reset();
        }
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        // Restored because onDetachedFromWindow sets it to null; whether binding happens again
        // depends on whether the presenter still holds subscriptions.
        presenter.view = this;

        presenter.bindActionProvider(actionProvider);
        // A custom listener set before attaching prevents the default handling; clicks are
        // throttled to the first one per 500 ms.
        if (!hasCustomCtaClickListener) {
            disposables.add(
                RxView.clicks(binding.cta)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResultsDispatchConsumer(this, 8))
            );
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        presenter.disposables.clear();
        presenter.view = null;
        disposables.clear();
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        // The constructor put the header at index 0, so the first child declared in XML is at
        // index 1, and only that one can become the provider.
        if (getChildCount() > 1 && getChildAt(1) instanceof ActionProvider) {
            this.actionProvider = (ActionProvider) getChildAt(1);
            presenter.bindActionProvider(this.actionProvider);
        }
    }

    /**
     * Sets wrapped contents. These are content within the RtCompactView,
     * and each of them is represented by a view object.
     *
     * @param contents The views shown below the header. The first one is used as
     *                 {@link ActionProvider} if it implements it.
     *
     */
    @SuppressWarnings("unused")
    public void setContent(View... contents) {
        // remove all children views except the header
        for (int i = 1, viewsCount = getChildCount(); i < viewsCount; i++) {
            // Always index 1, because each removal shifts the next child down and the header at
            // index 0 stays. An empty contents array then fails at contents[0].
            removeViewAt(1);
        }

        // pick the action provider. We will bind it after.
        this.actionProvider = contents[0] instanceof ActionProvider ? (ActionProvider) contents[0] : null;

        // The header stays at 0 and the contents follow in order, so a provider passed first ends
        // up at index 1, as in XML.
        for (View content : contents) {
            addView(content);
        }

        // Binds nothing while the presenter still holds subscriptions from an earlier provider.
        presenter.bindActionProvider(this.actionProvider);
    }

    @Override
    public void setCtaText(@StringRes int ctaTextResId) {
        // The id must name a string; otherwise Resources throws NotFoundException.
        binding.cta.setText(getResources().getString(ctaTextResId));
    }

    /**
     * Sets text color of the CTA button.
     *
     * @param ctaTextColor The color to be used in the text of the button.
     */
    public void setCtaTextColor(@ColorInt int ctaTextColor) {
        binding.cta.setTextColor(ctaTextColor);
    }

    @Override
    public void setCtaVisible(boolean visible) {
        binding.cta.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Defines the visibility of the compact view header, which contains the title and
     * the call to action button.
     *
     * @param visible True to make it visible (default).
     *
     */
    public void setHeaderVisible(boolean visible) {
        binding.header.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Sets the click listener of the CTA button. The default CTA click handling
     * is then no longer set up when the view gets attached.
     *
     * @param listener It receives the click event right after be clicked on.
     *
     */
    public void setOnCtaClickListener(View.OnClickListener listener) {
        // Only affects later attaches; set it before the view is attached to skip the default
        // click handling.
        this.hasCustomCtaClickListener = true;

        binding.cta.setOnClickListener(listener);
    }

    @Override
    public void setTitle(String title) {
        binding.title.setText(title);
    }

    /**
     * Displays a tiny indicator at the right of the title's text.
     *
     * @param visible indicates the indicator visibility. True - is visible,
     *                False - gone.
     */
    public void setTitleIndicatorVisible(boolean visible) {
        if (visible) {
            // Drawn at the end of the title at its intrinsic size; null removes it.
            setTitleIndicator(
                ContextCompat.getDrawable(
                    getContext(),
                    com.dradatro.android.results.lite.R.drawable.card_dot_indicator
                )
            );
        } else {
            setTitleIndicator(null);
        }
    }

    @Override
    public void setVisibility(Boolean visible) {
        // A null Boolean throws NullPointerException when unboxed.
        setVisibility(visible ? VISIBLE : GONE);
    }

    public void setCtaText(String text) {
        binding.cta.setText(text);
    }

    /**
     * The call-to-action button was pressed: the action provider of the card handles it.
     */
    @Override
    public void onCtaClicked() {
        if (actionProvider != null) {
            actionProvider.onActionClicked();
        }
    }
}

/*
 * Shows a provider-supplied layout as a static image. The layout is inflated as an invisible child
 * and, each time the provider's change stream emits, is rendered off screen into a 1600 by 1600
 * bitmap. A full-size image view then shows that bitmap, stretched with FIT_XY. Nothing is shown
 * until setLayoutProvider is called, and each call replaces the previous layout and subscription;
 * detaching from the window disposes the subscription.
 */
package com.dradatro.android.imageshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dradatro.android.imageshare.providers.LayoutProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class LayoutRendererImageView extends FrameLayout {

    ImageView imageView;
    LayoutProvider provider;
    View layoutView;
    private Disposable subscription;

    public LayoutRendererImageView(@NonNull final Context context) {
        this(context, null);
    }

    public LayoutRendererImageView(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LayoutRendererImageView(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.imageView = new ImageView(this.getContext());
        this.imageView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        this.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        this.addView(this.imageView);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Rendering stops here and does not resume on reattach; another setLayoutProvider call is
        // needed to subscribe again.
        if (this.subscription != null) {
            this.subscription.dispose();
        }
    }

    public void setLayoutProvider(@NonNull final LayoutProvider layoutProvider) {
        this.provider = layoutProvider;
        if (this.layoutView != null) {
            this.removeView(this.layoutView);
        }
        // Passing this frame as parent lets the layout's root attributes resolve as FrameLayout
        // params, while false defers adding the view until it has been hidden.
        this.layoutView = LayoutInflater.from(this.getContext()).inflate(layoutProvider.getLayoutResId(), this, false);
        this.layoutView.setVisibility(View.INVISIBLE);
        this.addView(this.layoutView);
        // The provider fills in the view only after the view has been added as a child.
        layoutProvider.onLayoutFinished(this.layoutView);
        // Disposing the previous stream leaves only the newest provider driving renders.
        if (this.subscription != null) {
            this.subscription.dispose();
        }
        this.subscription = layoutProvider.observeLayoutChanges()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((date) -> {
                    // Renders the hidden layout into a fixed-size bitmap shown by the image view
                    Bitmap bitmap = null;
                    if (this.provider != null) {
                        this.layoutView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                        // The fixed 1600 pixel square is forced regardless of this view's own
                        // size; the image view later scales the result to fit.
                        this.layoutView.measure(MeasureSpec.makeMeasureSpec(1600, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1600, MeasureSpec.EXACTLY));
                        this.layoutView.layout(0, 0, 1600, 1600);

                        // Each emission allocates a new bitmap of 1600 times 1600 times 4 bytes,
                        // which is 10,240,000 bytes.
                        bitmap = Bitmap.createBitmap(1600, 1600, Bitmap.Config.ARGB_8888);

                        final Canvas canvas = new Canvas(bitmap);
                        this.layoutView.draw(canvas);
                    }
                    // When provider is null, the null bitmap clears the image view.
                    this.imageView.setImageBitmap(bitmap);
                });
    }
}

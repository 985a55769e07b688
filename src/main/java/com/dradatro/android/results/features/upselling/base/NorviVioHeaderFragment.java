/*
 * Header variant of the promotion fragment that inflates one shared layout and binds four optional
 * views. Once the view exists, it fills the header and sub-header texts and loads the
 * gender-specific image from the subclass getters. Each view may be absent from the inflated
 * layout, and the step that uses it is then skipped.
 */
package com.dradatro.android.results.features.upselling.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.dradatro.android.imageloader.ImageBuilder;
import com.dradatro.android.imageloader.RtImageLoader;
import com.dradatro.android.results.lite.R;

public abstract class NorviVioHeaderFragment extends NorviVioFragment {
    @BindView(R.id.norviVioImage)
    @Nullable
    public ImageView image;
    @BindView(R.id.norviVioTextOverlay)
    @Nullable
    public ViewGroup textOverlay;
    @BindView(R.id.norviVioHeader)
    @Nullable
    public TextView header;
    @BindView(R.id.norviVioHeaderSub)
    @Nullable
    public TextView headerSub;

    public abstract String getHeaderSubText();

    public abstract String getHeaderText();

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_premium_promotion;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // The superclass call must run first; these fields are only read after it, and any that
        // are still null cause their step to be skipped.
        super.onViewCreated(view, bundle);
        TextView headerView = this.header;
        if (headerView != null) {
            headerView.setText(getHeaderText());
        }
        TextView headerSubView = this.headerSub;
        if (headerSubView != null) {
            headerSubView.setText(getHeaderSubText());
        }
        ImageView imageView = this.image;
        if (imageView != null) {
            ImageBuilder imageBuilder = ImageBuilder.create(imageView.getContext());
            // isMale selects the image variant. For a module that is not gender dependent, it
            // follows premium status rather than the user's gender.
            imageBuilder.setResourceId(getImageResId(isMale()));
            // Passes this.image, the same view found non-null above.
            RtImageLoader.loadImage(imageBuilder).into(this.image);
        }
    }
}

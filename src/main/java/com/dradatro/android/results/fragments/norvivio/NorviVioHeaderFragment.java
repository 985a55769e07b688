/*
 * Abstract base for promotion pages that share one layout. Subclasses supply the header text, the
 * subheader text and an image resource, and onViewCreated writes each into the matching view when
 * the inflated layout contains it. Every view is bound as optional, so a layout that leaves an
 * element out is skipped instead of failing. The image goes through Glide with an
 * application-version signature, so a cached drawable is reloaded after an app update. isMale and
 * getImageResId are inherited from NorviVioFragment.
 */
package com.dradatro.android.results.fragments.norvivio;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.signature.ApplicationVersionSignature;
import com.dradatro.android.common.R;

public abstract class NorviVioHeaderFragment extends NorviVioFragment {

    /**
     * Each of these four views stays null when the layout lacks its id, so every use below checks
     * for null first.
     */
    @BindView(R.id.fragment_premium_promotion_simple_image) @Nullable ImageView image;
    /**
     * Protected so subclasses can change its visibility; the intro page hides it in favour of its
     * own overlay.
     */
    @BindView(R.id.fragment_premium_promotion_simple_image_overlay) @Nullable protected ViewGroup textOverlay;
    @BindView(R.id.fragment_premium_promotion_simple_header) @Nullable TextView header;
    @BindView(R.id.fragment_premium_promotion_simple_header_sub) @Nullable TextView headerSub;

    /**
     * Text for the subheader view; it is only read when that view exists.
     */
    protected abstract String getHeaderSubText();

    protected abstract String getHeaderText();

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_premium_promotion;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        // The parent runs first, and only then are the bound views filled with text and the image.
        super.onViewCreated(view, savedInstanceState);
        if (header != null) {
            header.setText(getHeaderText());
        }
        if (headerSub != null) {
            headerSub.setText(getHeaderSubText());
        }
        if (image != null) {
            RequestManager manager = Glide.with(getContext());
            // The resource id comes from the subclass, given the inherited gender flag; a subclass
            // may ignore the flag.
            Integer integer = getImageResId(isMale());
            ((DrawableTypeRequest) ((DrawableTypeRequest) manager.ˋ(Integer.class)
                    .signature(ApplicationVersionSignature.obtain(manager.ॱ))).load(integer)).into(image);
        }
    }
}

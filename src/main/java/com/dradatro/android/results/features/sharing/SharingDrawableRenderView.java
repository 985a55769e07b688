/*
 * Render view that shows one drawable resource, fixed at construction, in its layout's sharing
 * image view, scaled to fill it.
 */
package com.dradatro.android.results.features.sharing;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dradatro.android.common.view.BaseRenderView;
import com.dradatro.android.results.lite.R;

public class SharingDrawableRenderView extends BaseRenderView {

    public final int drawableResId;

    public SharingDrawableRenderView(Context context, int drawableResId) {
        super(context);
        this.drawableResId = drawableResId;
    }

    /**
     * CENTER_CROP is set first, so the drawable covers the whole view and the overflow is cropped.
     * The drawable is resolved against the context's theme.
     */
    @Override
    public void bind(View view) {
        ((ImageView)view.findViewById(R.id.sharing_fragment_image)).setScaleType(ImageView.ScaleType.CENTER_CROP);
        ((ImageView)view.findViewById(R.id.sharing_fragment_image)).setImageDrawable(getResources().getDrawable(drawableResId, getContext().getTheme()));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_sharing_drawable;
    }

    /**
     * Does nothing; all of the view setup happens in bind.
     */
    @Override
    public void prepare() {

    }
}

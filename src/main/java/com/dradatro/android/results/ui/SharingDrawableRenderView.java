/*
 * Render view that shows one drawable, chosen at construction, in the powerPic image of the
 * sharing_pro_banner layout.
 */
package com.dradatro.android.results.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dradatro.android.common.view.BaseRenderView;
import com.dradatro.android.results.lite.R;

public class SharingDrawableRenderView extends BaseRenderView {

    private final int drawableResId;

    public SharingDrawableRenderView(Context context, int drawableResId) {
        super(context);
        this.drawableResId = drawableResId;
    }

    @Override
    public void prepare() {
    }

    /**
     * CENTER_CROP scales the drawable to fill the image view while keeping its aspect ratio, and
     * crops whatever overflows.
     */
    @Override
    public void bind(View view) {
        ((ImageView) view.findViewById(R.id.powerPic)).setScaleType(ImageView.ScaleType.CENTER_CROP);
        ((ImageView) view.findViewById(R.id.powerPic)).setImageDrawable(getResources().getDrawable(drawableResId));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.sharing_pro_banner;
    }
}

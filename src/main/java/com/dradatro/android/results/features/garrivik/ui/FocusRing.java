/*
 * Plain view that shows the focus drawable as its background and stores its own size in focusWidth
 * and focusHeight each time that size changes.
 */
package com.dradatro.android.results.features.garrivik.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dradatro.android.results.lite.R;

public class FocusRing extends View {
    public static final int FOCUS_NONE = 0;
    public int focusHeight;
    public int focusWidth;

    public FocusRing(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.setBackgroundResource(R.drawable.cam_focus);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.focusWidth = w;
        this.focusHeight = h;
    }
}

/*
 * Sizes itself to a 3:4 portrait area spanning the full screen width. When the space left below
 * would be smaller than the bottom panel, it shrinks that area, and it forces every child to
 * exactly that size. The screen size and panel height are read once, at construction.
 */
package com.dradatro.android.results.features.garrivik.ui;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.dradatro.android.results.lite.R;

public class CameraLayoutContainer extends FrameLayout {
    public float bottomPanelHeight;
    public int screenHeight;
    public int screenWidth;

    public CameraLayoutContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        Display defaultDisplay = ((WindowManager) this.getContext().
                getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        this.screenHeight = point.y;
        this.screenWidth = point.x;
        this.bottomPanelHeight = getResources().getDimension(R.dimen.camera_bottom_panel_height);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 4:3 area, shrunk so that the bottom panel still fits below it
        int gridHeight = (int) (((float) this.screenWidth) * 1.3333334f);
        // For example, a 1080x1920 screen gives height 1440 with 480 px left below. With a 600 px
        // panel the height drops by 120 to 1320, and the width becomes 990 to keep 3:4.
        if (((float) (this.screenHeight - gridHeight)) < this.bottomPanelHeight) {
            gridHeight = (int) (((float) gridHeight) - (this.bottomPanelHeight - ((float) (this.screenHeight - gridHeight))));
            // From here on widthMeasureSpec holds a plain pixel width, not a measure spec.
            widthMeasureSpec = (int) (((float) gridHeight) * 0.75f);
        } else {
            widthMeasureSpec = this.screenWidth;
        }
        setMeasuredDimension(widthMeasureSpec, gridHeight);
        // EXACTLY specs make each child fill the computed area.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(widthMeasureSpec, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(gridHeight, MeasureSpec.EXACTLY);
        for (int i = 0; i < this.getChildCount(); i++) {
            this.getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
    }
}

/*
 * Clips the layout and its children to a rounded rectangle the size of the view. The radius comes
 * from the corner_radius attribute. onSizeChanged rebuilds the path, and draw applies the clip
 * before drawing.
 */
package com.dradatro.android.results.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.dradatro.android.results.lite.R;

public class RoundedRelativeLayout extends RelativeLayout {

    private Path clipPath;

    /**
     * The radius of the corner (in pixels).
     */
    private float cornerRadius = 0.0f;

    public RoundedRelativeLayout(Context context) {
        super(context);
        clipPath = new Path();
        // With willNotDraw left true, the parent may skip draw() and call dispatchDraw directly,
        // which would bypass the clip.
        setWillNotDraw(false);
    }

    public RoundedRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        clipPath = new Path();
        setWillNotDraw(false);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedRelativeLayout);
        try{
            // The default of 0 gives square corners.
            cornerRadius = a.getDimension(R.styleable.RoundedRelativeLayout_corner_radius, 0.0f);
        }
        finally {
            a.recycle();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.clipPath(clipPath);
        super.draw(canvas);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Re-applies the sizes super.onMeasure chose, leaving them unchanged.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // A fresh path on every size change, so the rectangle always matches the current width and
        // height.
        clipPath = new Path();
        clipPath.addRoundRect(new RectF(0.0f, 0.0f, w, h), cornerRadius, cornerRadius, Path.Direction.CW);
        clipPath.close();
    }
}

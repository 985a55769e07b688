package com.dradatro.android.ui.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dradatro.android.ui.R;

/**
 * A LinearLayout which will adjust the left and right margin of its children, depending on its measured size
 */
public class DynamicChildMarginLinearLayout extends LinearLayout {

    /**
     * Layout params that also carry applyMargin. onMeasure casts every child's params to this
     * type, so each child must hold one.
     */
    public static class LayoutParams extends LinearLayout.LayoutParams {

        //whether the LinearLayout should adjust this child to the margin
        public final boolean applyMargin;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.gridAttrs);
            try {
                // Reads the first attribute of the gridAttrs styleable. Children that do not set
                // it get the dynamic margin.
                applyMargin = typedArray.getBoolean(0, true);
            } finally {
                typedArray.recycle();
            }
        }

        public LayoutParams(int width) {
            super(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            applyMargin = true;
        }
    }

    //maximum width of this view
    public int maxWidth;

    //minimum margin of this view
    public int minMargin;

    //current margin of this view
    public int currentMargin;

    public DynamicChildMarginLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        setMaxWidth(attrs);
    }

    /**
     * Reads only maxWidth from XML. minMargin has no attribute here and stays 0 until setMinMargin
     * is called.
     */
    private void setMaxWidth(AttributeSet attrs) {
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.ratioAttrs, 0, 0);

        try {
            // Falls back to 600 px when the attribute is absent.
            maxWidth = a.getDimensionPixelSize(0, 600);
        } finally {
            a.recycle();
        }
    }

    @Override
    public final DynamicChildMarginLinearLayout.LayoutParams generateDefaultLayoutParams() {
        // Children get height WRAP_CONTENT. Width is WRAP_CONTENT in a horizontal layout and
        // MATCH_PARENT in a vertical one.
        if (super.getOrientation() == HORIZONTAL) {
            return new DynamicChildMarginLinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT);
        } else if (super.getOrientation() == VERTICAL) {
            return new DynamicChildMarginLinearLayout.LayoutParams(LayoutParams.MATCH_PARENT);
        } else {
            return null;
        }
    }

    @Override
    public final boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only this class's LayoutParams pass, which the cast in onMeasure relies on.
        return p instanceof DynamicChildMarginLinearLayout.LayoutParams;
    }

    /**
     * Returns the maximum allowed width of this view; the default value is 600 px
     */
    public int getMaxWidth() {
        return maxWidth;
    }

    /**
     * Returns the minimum allowed margin of this view; the default value is 0
     */
    public int getMinMargin() {
        return minMargin;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //calculate the new margin
        if (getMeasuredWidth() - 2 * minMargin > maxWidth) {
            currentMargin = (getMeasuredWidth() - maxWidth) / 2;
        } else {
            currentMargin = minMargin;
        }

        // Margins are changed after super.onMeasure, so this pass measured the children with their
        // old margins. The new values apply when the children are next measured.
        for (int i=0; i<getChildCount(); i++) {
            DynamicChildMarginLinearLayout.LayoutParams lp = (DynamicChildMarginLinearLayout.LayoutParams) getChildAt(i).getLayoutParams();

            //adjust the margin of the children,
            //if they have a left margin which is less than the currentMargin,
            //_and_ their applyMargin flag is true
            if (lp.applyMargin && lp.leftMargin < currentMargin) {
                lp.setMargins(currentMargin, lp.topMargin, currentMargin, lp.bottomMargin);
            }

        }
    }

    /**
     * Sets the maximum allowed width of this view
     * @param maxWidth maximum width in px
     */
    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    /**
     * Sets the minimum allowed margin of this view
     * @param minMargin minimum margin in px
     */
    public void setMinMargin(int minMargin) {
        this.minMargin = minMargin;
    }

    @Override
    public final LinearLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new DynamicChildMarginLinearLayout.LayoutParams(getContext(), attrs);
    }

    @Override
    protected LinearLayout.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        DynamicChildMarginLinearLayout.LayoutParams lp = new DynamicChildMarginLinearLayout.LayoutParams(p.width);
        lp.height = p.height;
        if (p instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) p;
            lp.setMargins(mp.leftMargin, mp.topMargin, mp.rightMargin, mp.bottomMargin);
        }
        if (p instanceof LinearLayout.LayoutParams) {
            lp.weight = ((LinearLayout.LayoutParams) p).weight;
            lp.gravity = ((LinearLayout.LayoutParams) p).gravity;
        }
        return lp;
    }

}

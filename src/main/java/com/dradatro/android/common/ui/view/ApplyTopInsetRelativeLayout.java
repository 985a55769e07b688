/*
 * A RelativeLayout whose top padding can be switched at runtime between the system-window top
 * inset and zero. fitSystemWindows stores the latest top inset, and setApplyTopInset turns the
 * flag into top padding, so the flag can be set before or after the insets arrive.
 */
package com.dradatro.android.common.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ApplyTopInsetRelativeLayout extends RelativeLayout
{
    private int topInset;
    
    private boolean applyTopInset;

    public ApplyTopInsetRelativeLayout(Context context)
    {
        super(context);
    }

    public ApplyTopInsetRelativeLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ApplyTopInsetRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean fitSystemWindows(Rect insets)
    {
        if (ViewCompat.getFitsSystemWindows(this))
        {
            topInset = insets.top;
            // Reapplies the current flag so that a changed inset updates the padding; returning
            // true marks the insets as consumed.
            setApplyTopInset(applyTopInset);
            return true;
        }
        return false;
    }

    public void setApplyTopInset(boolean applyTopInset)
    {
        this.applyTopInset = applyTopInset;
        setPadding(getPaddingLeft(), applyTopInset ? topInset : 0, getPaddingRight(), getPaddingBottom());
    }
}

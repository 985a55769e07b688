/*
 * Outline provider for the floating action button: an oval of the given size offset by inset on
 * both axes, so the shadow follows the circle inside its margin, e.g. inset 42 and size 147 give
 * an oval from 42 to 189.
 */
package com.dradatro.android.common.ui.view;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public class FloatingActionButton$1 extends ViewOutlineProvider
{
    public final int inset;
    public final int size;

    public FloatingActionButton$1(FloatingActionButton floatingactionbutton, int inset, int size)
    {
        super();
        this.inset = inset;
        this.size = size;
    }

    @Override
    public void getOutline(View view, Outline outline)
    {
        outline.setOval(inset, inset, inset + size, size + inset);
    }
}

/*
 * Extends the percent layout helper so that each child's percentage sizes are resolved against two
 * stored hint values rather than the dimensions that measurement passes in. The container is kept
 * in a field at construction. Callers assign widthHint and heightHint, and the overridden method
 * then walks the children and hands those hints to each child's percent layout info.
 */
package com.dradatro.android.results.ui.anchorpercentlayout;

import android.view.View;
import android.view.ViewGroup;

import androidx.percentlayout.widget.PercentLayoutHelper;

public class AnchorPercentHelper extends PercentLayoutHelper
{

    public final ViewGroup container;
    /**
     * Both hints start at zero until assigned, so a pass that runs before they are set resolves
     * every percentage against zero.
     */
    public int heightHint;
    public int widthHint;

    public AnchorPercentHelper( ViewGroup viewgroup )
    {
        super( viewgroup );
        container = viewgroup;
    }

    // Applies the percent layout info using the stored width and height hints instead of the measure specs
    @Override
    public void a( int widthMeasureSpec, int heightMeasureSpec )
    {
        int childCount = container.getChildCount();
        for ( int i = 0; i < childCount; i++ )
        {
            View view = container.getChildAt( i );
            android.view.ViewGroup.LayoutParams layoutparams = view.getLayoutParams();
            // A child is skipped when its params carry no percent info or when that info is null.
            if ( layoutparams instanceof PercentLayoutHelper.PercentLayoutParams )
            {
                PercentLayoutHelper.PercentLayoutInfo percentlayoutinfo = ( (PercentLayoutHelper.PercentLayoutParams) layoutparams ).getPercentLayoutInfo();
                if ( percentlayoutinfo != null )
                {
                    // Margin-capable params go to the variant that also receives the view; any
                    // other params go to the two-argument form.
                    if ( layoutparams instanceof android.view.ViewGroup.MarginLayoutParams )
                    {
                        percentlayoutinfo.b( view, (android.view.ViewGroup.MarginLayoutParams) layoutparams, widthHint, heightHint );
                    }
                    else
                    {
                        percentlayoutinfo.a( layoutparams, widthHint, heightHint );
                    }
                }
            }
        }

    }

}

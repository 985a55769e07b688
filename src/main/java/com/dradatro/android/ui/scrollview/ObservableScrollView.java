/*
 * A ScrollView that forwards each scroll position change to one registered Callbacks listener,
 * passing the new and old horizontal and vertical offsets.
 */
package com.dradatro.android.ui.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView
{
    private Callbacks callbacks;

    public ObservableScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldL, int oldT)
    {
        super.onScrollChanged(l, t, oldL, oldT);
        // With no listener set, or after null is passed, scrolling only runs the normal ScrollView
        // handling.
        if (callbacks != null)
        {
            callbacks.onScrolled(l, t, oldL, oldT);
        }
    }

    public void setCallbacks(Callbacks callbacks)
    {
        this.callbacks = callbacks;
    }

    public interface Callbacks
    {
        void onScrolled(int l, int t, int oldL, int oldT);
    }
}

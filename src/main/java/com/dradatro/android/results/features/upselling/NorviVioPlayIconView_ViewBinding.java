/*
 * Wires the play button of a NorviVioPlayIconView to onPlayFitnessTestClicked and detaches it
 * again on unbind. The button is required, so findRequiredView fails when it is missing from
 * source.
 */
package com.dradatro.android.results.features.upselling;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradatro.android.results.lite.R;

public class NorviVioPlayIconView_ViewBinding implements Unbinder
{
    private NorviVioPlayIconView target;

    private View clickableView;

    @UiThread
    public NorviVioPlayIconView_ViewBinding(final NorviVioPlayIconView target, View source)
    {
        this.target = target;
        this.clickableView = Utils.findRequiredView(source, R.id.premium_promotion_review_play_button, "method 'onPlayFitnessTestClicked'");
        // The debouncing listener collapses rapid repeated taps into a single call.
        clickableView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.onPlayFitnessTestClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        // Removing the listener stops the button from forwarding clicks to the released target. A
        // second unbind throws before reaching this line.
        clickableView.setOnClickListener(null);
        clickableView = null;
    }
}

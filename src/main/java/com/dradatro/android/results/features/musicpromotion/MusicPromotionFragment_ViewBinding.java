/*
 * Connects a MusicPromotionFragment to its inflated view. The constructor assigns both text view
 * fields and attaches click listeners to two further views, and those listeners call the
 * fragment's handlers. unbind reverses all of this and may only run once after construction.
 */
package com.dradatro.android.results.features.musicpromotion;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MusicPromotionFragment_ViewBinding implements Unbinder
{
    private MusicPromotionFragment target;
    
    private View viewGooglePlay;
    private View viewSpotify;

    /**
     * Each lookup throws if its id is missing from the view, and the quoted text names the field
     * or method in that error. The debouncing listeners drop a click that arrives before the
     * previous one has been handled.
     */
    @UiThread
    public MusicPromotionFragment_ViewBinding(MusicPromotionFragment musicPromotionFragment, View view)
    {
        this.target = musicPromotionFragment;
        musicPromotionFragment.tvGooglePlay = Utils.findRequiredViewAsType(view, 2131427943, "field 'tvGooglePlay'", TextView.class);
        musicPromotionFragment.tvSpotify = Utils.findRequiredViewAsType(view, 2131427945, "field 'tvSpotify'", TextView.class);
        viewGooglePlay = Utils.findRequiredView(view, 2131427942, "method 'onGetOnGooglePlayClicked'");

        viewGooglePlay.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view)
            {
                musicPromotionFragment.onGetOnGooglePlayClicked();
            }

        });

        viewSpotify = Utils.findRequiredView(view, 2131427944, "method 'onListenOnSpotifyClicked'");

        viewSpotify.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view)
            {
                musicPromotionFragment.onListenOnSpotifyClicked();
            }

        });
    }

    /**
     * A second call finds target null and throws. Otherwise both fragment fields are cleared and
     * both listeners are removed, which drops every reference to the old view.
     */
    @Override
    @CallSuper
    public void unbind()
    {
        MusicPromotionFragment musicPromotionFragment = this.target;
        if (musicPromotionFragment == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        musicPromotionFragment.tvGooglePlay = null;
        musicPromotionFragment.tvSpotify = null;
        viewGooglePlay.setOnClickListener(null);
        this.viewGooglePlay = null;
        this.viewSpotify.setOnClickListener(null);
        this.viewSpotify = null;
    }
}

/*
 * Binds the music promotion fragment's two text views and wires its two clickable rows to the
 * fragment's click methods. Each required view is looked up in the given root view and assigned or
 * given a listener. The clickable views are kept so unbind can detach their listeners and drop
 * every reference. Calling unbind a second time throws.
 */
package com.dradatro.android.results.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradatro.android.login.R;

public class MusicPromotionFragment_ViewBinding implements Unbinder
{
    private MusicPromotionFragment target;
    /**
     * Kept only so unbind can remove this view's click listener.
     */
    private View googlePlayView;
    private View spotifyView;

    @UiThread
    public MusicPromotionFragment_ViewBinding(final MusicPromotionFragment musicPromotionFragment, View view) {
        this.target = musicPromotionFragment;
        musicPromotionFragment.tvGooglePlay = Utils.findRequiredViewAsType(view, R.id.music_promotion_tv_google_play, "field 'tvGooglePlay'", TextView.class);
        musicPromotionFragment.tvSpotify = Utils.findRequiredViewAsType(view, R.id.music_promotion_tv_spotify, "field 'tvSpotify'", TextView.class);
        // The quoted method name appears in the lookup's error message if the id is not in the
        // layout.
        View view2 = Utils.findRequiredView(view, R.id.music_promotion_view_get_on_google_play, "method 'onGetOnGooglePlayClicked'");
        this.googlePlayView = view2;
        // Clicks reach the fragment through doClick on a debouncing listener, which drops repeated
        // clicks that arrive in quick succession.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                musicPromotionFragment.onGetOnGooglePlayClicked();
            }
        });
        View view3 = Utils.findRequiredView(view, R.id.music_promotion_view_listen_on_spotify, "method 'onListenOnSpotifyClicked'");
        this.spotifyView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                musicPromotionFragment.onListenOnSpotifyClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MusicPromotionFragment musicPromotionFragment = this.target;
        // A null target means unbind already ran.
        if (musicPromotionFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        musicPromotionFragment.tvGooglePlay = null;
        musicPromotionFragment.tvSpotify = null;
        // The listeners are cleared before the view references are dropped, so neither view keeps
        // a reference to the fragment.
        this.googlePlayView.setOnClickListener(null);
        this.googlePlayView = null;
        this.spotifyView.setOnClickListener(null);
        this.spotifyView = null;
    }
}

/*
 * Frame layout that inflates the like-button layout into itself and holds a liked flag, a Lottie
 * animation view and an optional onLikedChanged callback. The constructor sets the animation's
 * progress to 0 and installs LikeButton$1 as the click listener, so a tap toggles the state with
 * animation. setLiked sets the state from outside and jumps the animation straight to progress 1
 * or 0 without invoking the callback.
 */
package com.dradatro.android.socialfeed.items.post;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.dradatro.android.socialfeed.R;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LikeButton extends FrameLayout
{
    public boolean liked;
    public HashMap viewCache;

    /**
     * Calls findViewById only on a cache miss. A null result is stored as well, but get then
     * returns null, so that id is looked up again on the next call.
     */
    public View findCachedView(int id) {
        if (viewCache == null)
        {
            this.viewCache = new HashMap();
        }
        View view = (View) viewCache.get( id);
        if ( view == null )
        {
            view = this.findViewById( id );
            this.viewCache.put( id, view );
        }
        return view;
    }

    public LikeButton( Context context, AttributeSet attributeset )
    {
        super( context, attributeset, 0 );
        LayoutInflater.from( context ).inflate( R.layout.view_social_feed_post_likes_button, this, true );
        ( (LottieAnimationView) findCachedView(R.id.likeButtonAnimation) ).setProgress( 0.0F );
        this.setOnClickListener( new LikeButton$1( this ) );
    }

    public Function1<? super Boolean, Unit> onLikedChanged;


    /**
     * Unlike a tap, this path never calls onLikedChanged, so callers can restore state without
     * triggering the listener.
     */
    public final void setLiked( boolean flag )
    {
        liked = flag;
        if ( ( (LottieAnimationView) findCachedView(R.id.likeButtonAnimation) ).d() )
        {
            ( (LottieAnimationView) findCachedView(R.id.likeButtonAnimation) ).a();
        }
        if ( flag )
        {
            ( (LottieAnimationView) findCachedView(R.id.likeButtonAnimation) ).setProgress( 1.0F );
            return;
        } else
        {
            ( (LottieAnimationView) findCachedView(R.id.likeButtonAnimation) ).setProgress( 0.0F );
            return;
        }
    }

}

/*
 * Click handler for a LikeButton. Each tap flips the button's liked flag and calls a() on the
 * cached animation view. It then calls e() when the button is now liked, or sets the progress to
 * zero otherwise. Last, it reports the new state to onLikedChanged if one is set.
 */
package com.dradatro.android.socialfeed.items.post;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.dradatro.android.socialfeed.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LikeButton$1 implements android.view.View.OnClickListener
{
    @Override
    public final void onClick( View paramAnonymousView )
    {
        likeButton.liked = !likeButton.liked;
        ( (LottieAnimationView) likeButton.findCachedView(R.id.likeButtonAnimation) ).a();
        if ( likeButton.liked )
        {
            ( (LottieAnimationView) likeButton.findCachedView(R.id.likeButtonAnimation) ).e();
        } else
        {
            ( (LottieAnimationView) likeButton.findCachedView(R.id.likeButtonAnimation) ).setProgress( 0.0F );
        }
        Function1<? super Boolean, Unit> f1 = likeButton.onLikedChanged;
        // The callback is optional; with none set, a tap still toggles the flag and the animation.
        if ( f1 != null )
        {
            Unit unit = (Unit) f1.invoke( likeButton.liked );
        }
    }

    public final LikeButton likeButton;

    public LikeButton$1( LikeButton likeButton )
    {
        this.likeButton = likeButton;

    }
}

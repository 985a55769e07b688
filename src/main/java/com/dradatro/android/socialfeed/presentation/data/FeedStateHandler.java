/*
 * Tracks the load state of two sub states, primary and secondary, and derives a global state from
 * them. All three states live in static fields shared by every caller. Whoever changes a sub state
 * must then call updateGlobalState, which recomputes the global state and offers the shared
 * INSTANCE on stateChannel so receivers can read the new values.
 */
package com.dradatro.android.socialfeed.presentation.data;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlinx.coroutines.channels.BroadcastChannel;

import com.dradatro.android.socialfeed.presentation.data.SocialFeedDataLoader.GlobalState;
import com.dradatro.android.socialfeed.presentation.data.SocialFeedDataLoader.SubState;

public final class FeedStateHandler {
    public static SubState primarySubState;
    public static SubState secondarySubState;

    public static GlobalState globalState;

    public static final BroadcastChannel<FeedStateHandler> stateChannel;

    static {
        stateChannel = RxJavaPlugins.a(1);
        // Both sub states start as Init, so the first update yields Loading, while the global
        // state itself starts as Idle.
        secondarySubState = SubState.Init.INSTANCE;
        primarySubState = secondarySubState;
        globalState = GlobalState.Idle.INSTANCE;
    }

    // Idle once every sub state got a response (success or error), loading otherwise
    public final void updateGlobalState() {
        List<SubState> subStates = Arrays.asList( new SubState[] { primarySubState, secondarySubState } );
        boolean condition = true;
        // A two-element list is never empty, so the loop always runs. It stops at the first sub
        // state that is neither Success nor Error; for example, primary Success with secondary
        // Init gives Loading.
        if ( !( subStates instanceof Collection ) || !subStates.isEmpty() )
        {
            Iterator<?> iterator = subStates.iterator();
            do
            {
                if ( !iterator.hasNext() )
                {
                    break;
                }
                SubState subState = (SubState) iterator.next();
                boolean gotResponse = subState instanceof SubState.Success || subState instanceof SubState.Error;
                if ( !gotResponse )
                {
                    condition = false;
                    break;
                }
            } while ( true );
        }
        globalState = condition ? GlobalState.Idle.INSTANCE : GlobalState.Loading.INSTANCE;
        stateChannel.offer( this );
    }

    public static final FeedStateHandler INSTANCE = new FeedStateHandler();

}

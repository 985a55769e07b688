package com.dradatro.android.deeplinking.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dradatro.android.deeplinking.annotations.DeepLinkHost;
import com.dradatro.android.deeplinking.annotations.DeepLinkPath;
import com.dradatro.android.deeplinking.annotations.DeepLinkPathParam;
import com.dradatro.android.deeplinking.engine.data.DeepLinkMethod;
import com.dradatro.android.deeplinking.engine.data.DeepLinkOpenType;
import com.dradatro.android.deeplinking.navigationsteps.LaunchActivityStep;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkEngineTest {

    /** A handler as the app's features write them: a route, and the screen it opens. */
    public static class WorkoutLinks extends DeepLinkHandler {
        String openedId;

        public WorkoutLinks(Context context) {
            super(context);
        }

        @DeepLinkHost("training")
        @DeepLinkPath("workouts/{id}")
        public void openWorkout(@DeepLinkPathParam("id") String id, DeepLinkOpenType openType) {
            openedId = id;
            setNavigationSteps(Collections.singletonList(new LaunchActivityStep<>(Activity.class, null, openType)), openType);
        }
    }

    private static class Callbacks implements DeepLinkCallbacks {
        final boolean intercept;
        Boolean handled;

        Callbacks(boolean intercept) {
            this.intercept = intercept;
        }

        @Override
        public boolean onDeepLinkReceived(Uri oldDeepLinkUri, Uri newDeepLinkUri) {
            return intercept;
        }

        @Override
        public void onDeepLinkHandled(Uri uri, DeepLinkMethod method, boolean isNewIntent) {
            handled = isNewIntent;
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private WorkoutLinks handler;

    @Before
    public void setUp() {
        AppNavigationProvider.getInstance().navigationSteps.clear();
        handler = new WorkoutLinks(context);
    }

    private void dispatch(String link, Callbacks callbacks) {
        DeepLinkEngine.getInstance().dispatchDeepLink(Uri.parse(link), new String[0], context.getPackageName(),
            new Object[]{handler}, callbacks);
    }

    @Test
    public void linkOpensItsScreenWithTheOpenTypeOfTheLink() {
        Callbacks callbacks = new Callbacks(false);
        dispatch(context.getPackageName() + "://training/workouts/w7?open_via=modal", callbacks);

        assertEquals("w7", handler.openedId);
        assertEquals(Boolean.TRUE, callbacks.handled);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(AppNavigationProvider.getInstance().tryExecuteStep(activity));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("Modal", started.getStringExtra("EXTRA_DEEP_LINK_OPEN_TYPE"));
    }

    @Test
    public void interceptedOrUnknownLinkRunsNoHandler() {
        Callbacks intercepting = new Callbacks(true);
        dispatch(context.getPackageName() + "://training/workouts/w7", intercepting);
        Callbacks callbacks = new Callbacks(false);
        dispatch(context.getPackageName() + "://training/plans/p1", callbacks);

        assertNull(handler.openedId);
        assertNull(intercepting.handled);
        assertNull(callbacks.handled);
        assertFalse(AppNavigationProvider.getInstance().tryExecuteStep(new Object()));
    }

    @Test
    public void ownSiteLinkStartsWithAppBrowserAndUt() {
        // A link from the inbox carries open_via=push, which the handler keeps as a stored parameter.
        handler.setQueryParameters("open_via", "push");

        assertEquals("https://www.sportsapp.example/shop?app_browser=results.android&ut=token&open_via=push&color=red",
            handler.applyUrlParameterRuleSet("https://www.sportsapp.example/shop?color=red", "results", "token"));
    }
}

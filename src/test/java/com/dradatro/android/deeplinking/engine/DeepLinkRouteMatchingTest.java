package com.dradatro.android.deeplinking.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import com.dradatro.android.deeplinking.annotations.DeepLink;
import com.dradatro.android.deeplinking.annotations.DeepLinkHost;
import com.dradatro.android.deeplinking.annotations.DeepLinkPath;
import com.dradatro.android.deeplinking.annotations.DeepLinkPathAndQuery;
import com.dradatro.android.deeplinking.annotations.DeepLinkPathParam;
import com.dradatro.android.deeplinking.annotations.DeepLinkQueryParam;
import com.dradatro.android.deeplinking.annotations.DeepLinkSchemes;
import com.dradatro.android.deeplinking.engine.data.DeepLinkOpenType;
import com.dradatro.android.deeplinking.engine.data.DeepLinkScheme;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * How a link finds its handler method: a web link of the app's site with the supported hosts left out of its path
 * (as DeepLinkActivity passes them), the schemes a route accepts, typed path and query values, and the path and
 * query handed on whole.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkRouteMatchingTest {

    /** Routes as the app's handlers write them (TrainingPlanDeepLinkHandler, ActivityDetailsDeepLinkHandler). */
    public static class PlanLinks extends DeepLinkHandler {
        boolean planOpened;
        String planIdentifier;
        Integer week;
        String pathAndQuery;
        Long activityId;

        public PlanLinks(Context context) {
            super(context);
        }

        @DeepLink("training-plans/{planIdentifier}")
        @DeepLinkSchemes({DeepLinkScheme.HTTPS, DeepLinkScheme.PACKAGE})
        public void openPlan(@DeepLinkPathParam("planIdentifier") String planIdentifier, @DeepLinkQueryParam("week") Integer week,
                             @DeepLinkPathAndQuery String pathAndQuery, DeepLinkOpenType openType) {
            planOpened = true;
            this.planIdentifier = planIdentifier;
            this.week = week;
            this.pathAndQuery = pathAndQuery;
        }

        @DeepLinkHost("activities")
        @DeepLinkPath("{activityId}")
        public void openActivity(@DeepLinkPathParam("activityId") Long activityId, DeepLinkOpenType openType) {
            this.activityId = activityId;
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    private PlanLinks dispatch(String link) {
        PlanLinks handler = new PlanLinks(context);
        DeepLinkEngine.getInstance().dispatchDeepLink(Uri.parse(link), new String[]{"training", "results"},
            context.getPackageName(), new Object[]{handler}, null);
        return handler;
    }

    @Test
    public void webAndAppLinksReachTheRouteWithTheirValues() {
        PlanLinks web = dispatch("https://www.sport.example/training/training-plans/p-5?week=3");
        assertEquals("p-5", web.planIdentifier);
        assertEquals(Integer.valueOf(3), web.week);
        assertEquals("training-plans/p-5/?week=3", web.pathAndQuery);

        PlanLinks app = dispatch(context.getPackageName() + "://training-plans/p-5?week=third");
        assertEquals("p-5", app.planIdentifier);
        assertNull(app.week);
        assertEquals("training-plans/p-5/?week=third", app.pathAndQuery);

        assertEquals(Long.valueOf(12), dispatch(context.getPackageName() + "://activities/12").activityId);
    }

    @Test
    public void aLinkOutsideTheRouteSchemesOrValueTypesOpensNothing() {
        assertFalse(dispatch("http://www.sport.example/training-plans/p-5").planOpened);
        assertNull(dispatch(context.getPackageName() + "://activities/latest").activityId);
        assertTrue(dispatch("https://www.sport.example/training-plans/p-5").planOpened);
    }
}

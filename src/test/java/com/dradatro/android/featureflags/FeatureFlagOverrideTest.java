package com.dradatro.android.featureflags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dradatro.android.appcontextprovider.RtApplication;

import io.reactivex.Observable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The feature flag debug screen overrides a flag's remote value: the override wins until it is cleared, and
 * only a named flag can be overridden.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RtApplication.class)
public class FeatureFlagOverrideTest {

    @Test
    public void overrideWinsOverTheRemoteValueUntilCleared() {
        DefaultFeatureFlag<Integer> flag = new DefaultFeatureFlag<>(Observable.just(3), 0, Integer.class, "workoutsPerWeek");
        assertEquals(Integer.valueOf(3), flag.getOrNull());

        flag.getOverridden().setValue(7);
        assertEquals(Integer.valueOf(7), flag.getOrNull());
        assertEquals(Integer.valueOf(7), flag.observe().blockingFirst());

        flag.getOverridden().setValue(null);
        assertEquals(Integer.valueOf(3), flag.getOrNull());
        assertEquals(Integer.valueOf(3), flag.observe().blockingFirst());
    }

    @Test
    public void aFlagWithoutNameCannotBeOverridden() {
        DefaultFeatureFlag<Integer> flag = new DefaultFeatureFlag<>(Observable.just(3), 0, Integer.class, null);
        assertNull(flag.getOverridden());
        assertEquals(Integer.valueOf(3), flag.getValue());
    }
}

package com.dradatro.android.common.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DradatroBaseFormatterTest {

    @Test
    public void durationShowsHoursOnlyFromOneHourOn() {
        assertEquals("59:59", DradatroBaseFormatter.formatDuration(3_599_000L));
        assertEquals("01:02:05", DradatroBaseFormatter.formatDuration(3_725_000L));
    }
}

package com.dradatro.android.network.sample.legacy.data.dailystepsession;

import com.dradatro.android.network.sample.legacy.data.base.SessionAttributes;

/**
 * Attributes of a "daily_step_session" sample: the session fields (start, end and their offsets).
 */
public class DailyStepSessionAttributes extends SessionAttributes {
}

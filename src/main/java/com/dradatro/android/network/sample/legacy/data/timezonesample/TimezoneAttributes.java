/*
 * Sample attributes for a timezone sample, adding nothing to its base class.
 */
package com.dradatro.android.network.sample.legacy.data.timezonesample;

import com.dradatro.android.network.sample.legacy.data.base.SampleAttributes;

public class TimezoneAttributes extends SampleAttributes {
}

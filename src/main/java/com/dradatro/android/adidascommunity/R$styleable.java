/*
 * A table of five attribute resource ids.
 */
package com.dradatro.android.adidascommunity;

public final class R$styleable {
    public static final int[] attributeIds = {2130969933, 2130969934, 2130969935, 2130969936, 2130969937};
}

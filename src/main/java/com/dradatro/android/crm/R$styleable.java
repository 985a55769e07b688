/*
 * Holds one int array of attribute resource ids for a styleable.
 */
package com.dradatro.android.crm;

public final class R$styleable {
    public static final int[] attributeIds = {2130969942, 2130969943};
}

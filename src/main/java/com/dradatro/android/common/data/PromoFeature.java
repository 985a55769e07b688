/*
 * Holds a promo value; the only constructor always marks it enabled.
 */
package com.dradatro.android.common.data;

public class PromoFeature {

	public final Boolean enabled;
	public final Long value;

	public PromoFeature(long value) {
		this.enabled = true;
		this.value = value;
	}

}

/*
 * Styleable attribute arrays; LayoutBackgroundView lists exactly one attribute resource id.
 */
package com.dradatro.android.userprofile;

public final class R$styleable {

    public static final int[] LayoutBackgroundView = {2130968724};
}

package com.dradatro.android.results.lite;

/**
 * Attribute id arrays for styleable groups. Position within each array fixes the index used to
 * read that attribute from a TypedArray, and the arrays are shared and writable.
 */
public final class R$styleable {
    public static final int[] actionBarAttrs;
    public static final int[] badgeAttrs;
    public static final int[] cardAttrs;
    public static final int[] progressAttrs;
    public static final int[] roundedCornerAttrs;
    public static final int[] sliderAttrs;
    public static final int[] toggleAttrs;

    static {
        // iArr is reused as a temporary. Each group gets a freshly allocated array.
        int[] iArr = new int[2];
        iArr[0] = 2130968906;
        iArr[1] = 2130968907;
        actionBarAttrs = iArr;
        iArr = new int[4];
        iArr[0] = 2130969037;
        iArr[1] = 2130969038;
        iArr[2] = 2130969039;
        iArr[3] = 2130969040;
        roundedCornerAttrs = iArr;
        iArr = new int[3];
        iArr[0] = 2130969289;
        iArr[1] = 2130969290;
        iArr[2] = 2130969291;
        toggleAttrs = iArr;
        iArr = new int[1];
        iArr[0] = 2130969521;
        progressAttrs = iArr;
        iArr = new int[1];
        iArr[0] = 2130969301;
        badgeAttrs = iArr;
        iArr = new int[1];
        iArr[0] = 2130969786;
        cardAttrs = iArr;
        iArr = new int[2];
        iArr[0] = 2130970373;
        iArr[1] = 2130970374;
        sliderAttrs = iArr;
    }
}

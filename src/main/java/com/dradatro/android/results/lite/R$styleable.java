/*
 * Declares attribute id arrays for this module's styleable groups, some through direct
 * initializers and seven filled in a static block, with each array ordered so that position gives
 * the index. The field initializers and the static block run once, in text order, when the class
 * is first initialized, and no array depends on another.
 */
package com.dradatro.android.results.lite;

/**
 * Values stay ascending and are read by position; keep the order unchanged.
 * <p>
 * Attribute id arrays for styleable groups. Position within each array fixes the index used to
 * read that attribute from a TypedArray, and the arrays are shared and writable.
 * <p>
 * Each array is read by index from a TypedArray, so an entry's position is its index. Entries are
 * in ascending order, and reordering or inserting one shifts every later index.
 */
public final class R$styleable {
    /**
     * a has seven entries, so valid indexes run from 0 to 6; index 3 reads 2130969732.
     */
    public static final int[] a = {2130968628, 2130968982, 2130968983, 2130969732, 2130969854, 2130969855, 2130970354};
    /**
     * b holds seven smaller ids first and then seven larger ones, so the first larger id,
     * 2130969381, sits at index 7 of its 14 entries.
     */
    public static final int[] b = {16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 2130969381,
            2130969382, 2130969383, 2130969443, 2130969462, 2130969463, 2130969464};
    /**
     * These seven fields are declared without values and assigned in the static block below; being
     * final, each must be assigned exactly once there.
     */
    public static final int[] actionBarAttrs;
    public static final int[] badgeAttrs;
    public static final int[] cardAttrs;
    public static final int[] progressAttrs;
    public static final int[] roundedCornerAttrs;
    public static final int[] sliderAttrs;
    public static final int[] toggleAttrs;

    static {
        // One local is reused, but each new array replaces the reference only after the previous
        // one is stored in its field, so no two fields share an array.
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
        // progressAttrs, badgeAttrs and cardAttrs each get a one-element array, read only at index
        // 0.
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

    /**
     * Holds the same four ids in the same order as roundedCornerAttrs but as a separate array, so
     * an index means the same attribute in both and a write to one leaves the other unchanged.
     */
    public static final int[] attrs7f0401cd = {2130969037, 2130969038, 2130969039, 2130969040};
    public static final int[] attrs7f040501 = {2130969857, 2130969858, 2130969859};
    public static final int[] attrs7f040504 = {2130969860, 2130969862};
    public static final int[] attrs7f04053c = {2130969916, 2130969917, 2130969918, 2130969919, 2130969920, 2130969921, 2130969922,
            2130969923, 2130969924, 2130969925, 2130969926};
    public static final int[] attrs7f040507 = {2130969863, 2130969864, 2130969865, 2130969866, 2130969867, 2130969868, 2130969869};
    /**
     * Three smaller ids lead, then fourteen larger ones, 17 entries in all, so the first larger id
     * is at index 3.
     */
    public static final int[] attrs01010098 = {16842904, 16843014, 16843087, 2130969872, 2130969873, 2130969874, 2130969875,
            2130969876, 2130969877, 2130969878, 2130969879, 2130969880, 2130969881, 2130969882, 2130969883, 2130969884,
            2130969885};
    public static final int[] attrs7f04051f = {2130969887, 2130969888, 2130969889, 2130969890, 2130969891};
    /**
     * Like the one-element arrays in the static block, this one allows only index 0.
     */
    public static final int[] attrs7f040547 = {2130969927};
    public static final int[] attrs7f04052a = {2130969898, 2130969899, 2130969900, 2130969901, 2130969902, 2130969903, 2130969904,
            2130969905, 2130969906, 2130969907, 2130969908, 2130969909, 2130969910, 2130969911};
    public static final int[] attrs7f040548 = {2130969928, 2130969929};
    public static final int[] attrs7f040558 = {2130969944, 2130969945};
    public static final int[] attrs7f04055a = {2130969946, 2130969947, 2130969948, 2130969949, 2130969950, 2130969951};
    public static final int[] attrs7f040552 = {2130969938, 2130969939, 2130969940, 2130969941};
    public static final int[] attrs7f040579 = {2130969977, 2130969978, 2130969979, 2130969980, 2130969981};
    public static final int[] attrs7f040563 = {2130969955, 2130969956, 2130969957, 2130969958, 2130969959, 2130969960, 2130969961,
            2130969962, 2130969963, 2130969964, 2130969965, 2130969966};
    public static final int[] attrs7f04056f = {2130969967, 2130969968, 2130969969, 2130969970, 2130969971, 2130969972, 2130969973,
            2130969974, 2130969975, 2130969976};
    public static final int[] attrs01010106 = {16843014, 2130969984, 2130969985, 2130969986, 2130969987, 2130969988, 2130969989};
    public static final int[] attrs7f04057f = {2130969983};
    public static final int[] attrs7f040587 = {2130969991};
    public static final int[] attrs0101014f = {16843087, 2130969993, 2130969994, 2130969995};
    public static final int[] attrs7f04058c = {2130969996};
    public static final int[] attrs7f04051e = {2130969886};
    public static final int[] attrs7f04058d = {2130969997, 2130969998, 2130969999};
    /**
     * The largest group has 74 entries, indexes 0 to 73, with seven smaller ids at 0 to 6 and the
     * larger ones from index 7 on.
     */
    public static final int[] attrs0101000e = {16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968729,
            2130968730, 2130968731, 2130968732, 2130968733, 2130968734, 2130968735, 2130968736, 2130968737, 2130968738,
            2130968739, 2130969031, 2130969032, 2130969033, 2130969034, 2130969035, 2130969036, 2130969043, 2130969044,
            2130969128, 2130969129, 2130969130, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969142,
            2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969149, 2130969150, 2130969155, 2130969256,
            2130969257, 2130969258, 2130969259, 2130969267, 2130969268, 2130969269, 2130969270, 2130969753, 2130969754,
            2130969755, 2130969756, 2130969757, 2130969773, 2130969774, 2130969775, 2130969797, 2130969798, 2130969799,
            2130970036, 2130970044, 2130970109, 2130970110, 2130970111, 2130970112, 2130970113, 2130970114, 2130970115,
            2130970141, 2130970142, 2130970143};
}

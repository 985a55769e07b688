/*
 * Holds one table of ten integer ids, created by the static initializer when the class first
 * loads.
 */
package androidx.percentlayout;

public final class R$styleable {
    public static final int[] percentLayoutAttributeIds;

    static {
        percentLayoutAttributeIds = new int[]{2130969376, 2130969444, 2130969449, 2130969450, 2130969451, 2130969452, 2130969453, 2130969454, 2130969455, 2130969468};
    }
}

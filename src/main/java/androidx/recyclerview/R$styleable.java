/*
 * Holds one table of twelve integer ids, which the static block fills once when the class is
 * initialized.
 */
package androidx.recyclerview;

public final class R$styleable {
    public static final int[] recyclerViewAttributeIds;

    static {
        recyclerViewAttributeIds = new int[]{16842948, 16842987, 16842993, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969372, 2130969843, 2130970092, 2130970107};
    }
}

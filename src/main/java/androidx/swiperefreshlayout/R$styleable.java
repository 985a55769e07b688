/*
 * Holds a table of a single integer id, filled once at class load.
 */
package androidx.swiperefreshlayout;

public final class R$styleable {
    public static final int[] swipeRefreshLayoutAttributeIds;

    static {
        swipeRefreshLayoutAttributeIds = new int[]{2130970149};
    }
}

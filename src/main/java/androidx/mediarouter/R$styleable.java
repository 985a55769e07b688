/*
 * Holds one table of five integer ids, filled once when the class loads.
 */
package androidx.mediarouter;

public final class R$styleable {
    public static final int[] mediaRouterAttributeIds;

    static {
        mediaRouterAttributeIds = new int[]{16843071, 16843072, 2130969171, 2130969172, 2130969590};
    }
}

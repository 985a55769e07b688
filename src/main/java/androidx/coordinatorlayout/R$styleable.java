/*
 * Two attribute id arrays; each entry's position is the index used to read that attribute back.
 */
package androidx.coordinatorlayout;

public final class R$styleable {
  public static final int[] a = {2130969356, 2130970125};
  public static final int[] b = {16842931, 2130969374, 2130969375, 2130969377, 2130969430, 2130969446, 2130969447};
}

/*
 * Holds one attribute id array whose entry positions are the indexes used to read each attribute
 * back.
 */
package androidx.cardview;

public final class R$styleable {
  public static final int[] a = {16843071, 16843072, 2130968771, 2130968772, 2130968773, 2130968775, 2130968776,
          2130968777, 2130969007, 2130969008, 2130969010, 2130969011, 2130969013};
}

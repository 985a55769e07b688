/*
 * Five attribute id arrays of differing lengths; an entry's position is the index used to read it
 * back, so d's twelve entries give indexes 0 to 11.
 */
package androidx.core;

public final class R$styleable {
  public static final int[] a = {16843173, 16843551, 16844359, 2130968633, 2130969357};
  public static final int[] b = {2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238};
  public static final int[] c = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969230, 2130969239, 2130969240,
          2130969241, 2130970341};
  public static final int[] d = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275,
          16844048, 16844049, 16844050, 16844051};
  public static final int[] e = {16843173, 16844052};
}

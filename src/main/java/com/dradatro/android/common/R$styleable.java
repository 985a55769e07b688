/*
 * Holds constant int arrays, each named after the first value it contains and filled once when the
 * class loads.
 */
package com.dradatro.android.common;

public final class R$styleable
{
  public static final int[] ATTRS_2130969190;
  public static final int[] ATTRS_2130970034;
  public static final int[] ATTRS_2130969275;
  public static final int[] ATTRS_2130969378;
  public static final int[] ATTRS_2130970005;
  public static final int[] ATTRS_2130970085;
  public static final int[] ATTRS_2130969183;

  /**
   * The assignment order differs from the declaration order, which is harmless because each final
   * array is set exactly once before any other code can read the class.
   */
  static
  {
    ATTRS_2130969275 = new int[] { 2130969275, 2130969342, 2130969477, 2130970364 };
    ATTRS_2130970005 = new int[] { 2130970005, 2130970006 };
    ATTRS_2130969378 = new int[] { 2130969378, 2130969445 };
    ATTRS_2130970034 = new int[] { 2130970034, 2130970035 };
    ATTRS_2130969190 = new int[] { 2130969190 };
    ATTRS_2130969183 = new int[] { 2130969183, 2130969184, 2130969475 };
    ATTRS_2130970085 = new int[] { 2130970085 };
  }
}

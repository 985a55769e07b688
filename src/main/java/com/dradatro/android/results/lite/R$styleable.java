package com.dradatro.android.results.lite;

/**
 * Values stay ascending and are read by position; keep the order unchanged.
 */
public final class R$styleable {
  public static final int[] a = {2130968628, 2130968982, 2130968983, 2130969732, 2130969854, 2130969855, 2130970354};
  public static final int[] b = {16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 2130969381,
          2130969382, 2130969383, 2130969443, 2130969462, 2130969463, 2130969464};
}

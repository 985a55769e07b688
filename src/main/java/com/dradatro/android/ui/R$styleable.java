/*
 * Groups attribute resource ids into constant int arrays, each named by a hexadecimal suffix; the
 * class holds only data and no methods.
 */
package com.dradatro.android.ui;

public final class R$styleable {
    /**
     * The array references are final, but any caller can still change their elements.
     */
    public static final int[] attrs7f0400a4 = {2130968740, 2130968741, 2130968742, 2130968743, 2130968744};
    public static final int[] attrs7f0401e5 = {2130969061};
    public static final int[] attrs7f0401e4 = {2130969060};
    public static final int[] attrs7f04023f = {2130969151, 2130969152};
    public static final int[] attrs7f040133 = {2130968883, 2130969298, 2130969299, 2130969952, 2130969953, 2130969954};
    public static final int[] attrs7f04046c = {2130969708, 2130969709, 2130969710, 2130969711, 2130969712, 2130969713, 2130969714,
            2130969715, 2130969716, 2130969717, 2130969718};
    public static final int[] attrs7f0404e6 = {2130969830};
    public static final int[] attrs7f0406cc = {2130970316, 2130970317};
}

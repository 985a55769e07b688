/*
 * Declares two value display sizes, Small and Big, which carry no data.
 */
package com.dradatro.android.ui.components.compose.values;

public enum RtValue$Size {
    Small,
    Big
}

/*
 * Declares the two secondary button sizes, Small and Big, which carry no data.
 */
package com.dradatro.android.ui.components.compose.button;

public enum RtButtonSecondary$Size {
    Small,
    Big
}

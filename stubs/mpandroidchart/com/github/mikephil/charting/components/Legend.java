// Replacement of MPAndroidChart (com.github.mikephil.charting), written for this project from its
// callers (statistics line chart): only the members that the project calls.
package com.github.mikephil.charting.components;

/** The legend of a chart (not drawn: the project turns it off and draws its own). */
public class Legend extends ComponentBase {
}

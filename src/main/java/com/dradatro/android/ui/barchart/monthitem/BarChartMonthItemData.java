/*
 * Holds one month's bar settings for BarChart. A type or text size of -1, or an empty bottom text,
 * tells the chart to derive the value or keep the default.
 */
package com.dradatro.android.ui.barchart.monthitem;

public final class BarChartMonthItemData {
    public float bottomTextSize;
    public int month;
    public long barValue;
    public final String topText;
    public final String bottomText;
    public final int type;
    public float topTextSize;

    /**
     * Bit 16 resets type, 32 resets bottom size, 64 resets top size and 8 resets bottom text. Any
     * other bit changes nothing, so month, bar value and top text are always taken as passed.
     */
    public BarChartMonthItemData(int monthInt, long barValue, String topText, String bottomText, int type, float bottomTextSize, float topTextSize, int defaultsMask) {
        // each set bit of the mask replaces its parameter with the default value
        type = (defaultsMask & 16) != 0 ? -1 : type;
        bottomTextSize = (defaultsMask & 32) != 0 ? -1.0f : bottomTextSize;
        topTextSize = (defaultsMask & 64) != 0 ? -1.0f : topTextSize;
        bottomText = (defaultsMask & 8) != 0 ? "" : bottomText;
        this.month = monthInt;
        this.barValue = barValue;
        this.topText = topText;
        this.bottomText = bottomText;
        this.type = type;
        this.bottomTextSize = bottomTextSize;
        this.topTextSize = topTextSize;
    }
}

/*
 * Callback told whether a search field has just gained or lost focus.
 */
package com.dorberel.kit.sdk.bitmoji;

public interface OnBitmojiSearchFocusChangeListener
{
    void onBitmojiSearchFocusChange(boolean hasFocus);
}

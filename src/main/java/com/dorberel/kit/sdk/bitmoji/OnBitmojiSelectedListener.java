/*
 * Callback that receives the selected item's id together with its drawable.
 */
package com.dorberel.kit.sdk.bitmoji;

import android.graphics.drawable.Drawable;

public interface OnBitmojiSelectedListener
{
    void onBitmojiSelected(String bitmojiId, Drawable drawable);
}

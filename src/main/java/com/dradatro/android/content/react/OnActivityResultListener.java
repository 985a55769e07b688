/*
 * Callback carrying an activity result: request code, result code and returned intent.
 */
package com.dradatro.android.content.react;

import android.content.Intent;

public interface OnActivityResultListener {
    void onActivityResult(Integer requestCode, Integer resultCode, Intent data);
}

/*
 * Callback interface notified once the cling has been hidden.
 */
package com.dradatro.android.common.ui.view;

public interface DradatroCling$Callbacks {
    void onClingHidden();
}

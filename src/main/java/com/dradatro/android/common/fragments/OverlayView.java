package com.dradatro.android.common.fragments;

import androidx.fragment.app.Fragment;

/**
 * A host activity that can lay a fragment over its content (SharingFragment opens its image
 * share this way).
 */
public interface OverlayView {
    void showOverlay(Fragment fragment, String tag);
}

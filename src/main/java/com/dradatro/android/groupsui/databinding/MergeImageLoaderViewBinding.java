/*
 * Base binding for an image loader layout; it keeps an image view and an overlay view and observes
 * no local fields.
 */
package com.dradatro.android.groupsui.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class MergeImageLoaderViewBinding extends ViewDataBinding {

    public final ImageView imageView;
    public final View overlayView;

    public MergeImageLoaderViewBinding(Object containingBinding, View root, ImageView imageView,
                                       View overlayView) {
        // The subclass passes the first of its top-level views as root; 0 means no local fields
        // are observed.
        super(containingBinding, root, 0);
        this.imageView = imageView;
        this.overlayView = overlayView;
    }
}

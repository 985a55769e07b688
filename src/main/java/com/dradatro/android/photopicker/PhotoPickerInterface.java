package com.dradatro.android.photopicker;

import android.net.Uri;

/**
 * Deprecated. Implementers set the selection limit and picker title, and get each chosen photo
 * with its PhotoInfo through onPhotoSelected.
 */
@Deprecated
public interface PhotoPickerInterface {
    /**
     * the max amount of photos the user is allowed to select
     *
     * @return Max amount of photos to select
     */
    int getMaxPhotoCount();

    /**
     * the title that should be displayed in the picker
     *
     * @return pick photo title string
     */
    String getPickerTitle();

    /**
     * Invoked when a photo has been selected
     *
     * @param photoUri the uri to the photo
     * @param photoInfo additional information
     */
    void onPhotoSelected(Uri photoUri, PhotoInfo photoInfo);
}

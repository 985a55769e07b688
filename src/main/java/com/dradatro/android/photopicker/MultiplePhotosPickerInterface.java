/*
 * Host contract for a multi-photo picker: size limit, file prefix, selection callback.
 */
package com.dradatro.android.photopicker;

import java.util.List;

public interface MultiplePhotosPickerInterface {
    int getMaxPhotoSize();

    String getPhotoFilePrefix();

    void onMultiplePhotosSelected(List<Photo> list);
}

/*
 * Records the number of progress pictures and the time the last one was taken, read through the
 * progress picture content provider manager.
 */
package com.dradatro.android.results.crm.attributes;

import com.dradatro.android.common.util.DradatroBaseApplication;
import com.dradatro.android.crm.CrmAttributes;
import com.dradatro.android.results.contentProvider.garriVik.ProgressPicContentProviderManager;
import com.dradatro.android.results.contentProvider.garriVik.tables.ProgressPic;

public class CrmProgressPicAttributes extends CrmAttributes {
    public CrmProgressPicAttributes(DradatroBaseApplication context) {
        ProgressPicContentProviderManager progressPicContentProviderManager = ProgressPicContentProviderManager.getInstance(context);
        // When getInstance returns null, neither key is written and this attribute map stays
        // empty.
        if (progressPicContentProviderManager != null) {
            attributes.put("amount_of_progress_pictures", progressPicContentProviderManager.getGarriVikCount());
            ProgressPic.Row lastProgressPic = progressPicContentProviderManager.getLastTakenProgressPic();
            // The added-at key is omitted rather than blanked when no picture exists, and takenAt
            // goes in unformatted.
            if (lastProgressPic != null) {
                attributes.put("last_progress_picture_added_at", lastProgressPic.takenAt);
            }
        }
    }
}

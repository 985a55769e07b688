/*
 * Collects CRM attributes about the user's progress pictures. The constructor reads the picture
 * count and the newest picture's takenAt value from the progress-picture manager and stores them
 * in the inherited attributes map.
 */
package com.dradatro.android.results.features.garrivik.crm;

import android.content.Context;

import com.dradatro.android.crm.CrmAttributes;
import com.dradatro.android.results.features.garrivik.db.ProgressPicContentProviderManager;
import com.dradatro.android.results.features.garrivik.db.tables.ProgressPic;

public class CrmProgressPicAttributes extends CrmAttributes
{
    public CrmProgressPicAttributes(Context context)
    {
        ProgressPicContentProviderManager contentProviderManager = ProgressPicContentProviderManager.getInstance(context);
        // If getInstance returns null, neither key is stored.
        if (contentProviderManager != null)
        {
            attributes.put("amount_of_progress_pictures", contentProviderManager.getProgressPicCount());

            final ProgressPic.Row latestProgressPic = contentProviderManager.getLatestProgressPic();
            // When getLatestProgressPic returns null, only the picture count is stored.
            if (latestProgressPic != null)
            {
                attributes.put("last_progress_picture_added_at", latestProgressPic.takenAt);
            }
        }
    }
}

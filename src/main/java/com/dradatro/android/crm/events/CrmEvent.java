package com.dradatro.android.crm.events;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pushwoosh.tags.TagsBundle;

/**
 * An abstract base class for all CRM events, which are sent to various providers.
 */
public abstract class CrmEvent {

    /**
     * @return the CRM event action.
     */
    @NonNull public abstract String getAction();

    /**
     *
     * @return a TagsBundle containing all tags which need to be included in the event
     */
    @Nullable public abstract TagsBundle getTagsBundle();

}

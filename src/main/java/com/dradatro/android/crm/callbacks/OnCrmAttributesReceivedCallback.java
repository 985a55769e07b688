/*
 * A callback that receives either a TagsBundle of attributes or an Exception.
 */
package com.dradatro.android.crm.callbacks;

import com.pushwoosh.tags.TagsBundle;

public interface OnCrmAttributesReceivedCallback {
    void onAttributesReceived(TagsBundle tagsBundle);

    void onError(Exception exc);
}

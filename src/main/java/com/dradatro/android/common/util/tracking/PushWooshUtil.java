package com.dradatro.android.common.util.tracking;

import com.pushwoosh.Pushwoosh;
import com.pushwoosh.tags.TagsBundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Pushwoosh tag helper of the older user model. The settings User calls updateTags() after the
 * profile or the signed-in user changed; the app's
 * subclass (ResultsPushWooshUtil) registers itself as the instance and supplies the tags; without
 * an instance nothing is sent.
 */
public class PushWooshUtil {
    protected static PushWooshUtil instance;

    public static boolean isAvailable() {
        return instance != null;
    }

    protected Map<String, Object> getDefaultTags() {
        return new HashMap<>();
    }

    public static void updateTags() {
        if (!isAvailable()) {
            return;
        }
        TagsBundle.Builder tags = new TagsBundle.Builder();
        for (Map.Entry<String, Object> tag : instance.getDefaultTags().entrySet()) {
            if (tag.getValue() instanceof Integer) {
                tags.putInt(tag.getKey(), (Integer) tag.getValue());
            } else if (tag.getValue() != null) {
                tags.putString(tag.getKey(), tag.getValue().toString());
            }
        }
        Pushwoosh.getInstance().sendTags(tags.build(), null);
    }
}

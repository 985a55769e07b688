/*
 * Immutable value holder for one notification channel's settings. Equality and hashing cover all
 * six fields, so two instances built from the same values are interchangeable as map keys or set
 * members.
 */
package com.zenvoto.core.notification;

public class ChannelSettings {

    public final String channelId;
    /**
     * Stored exactly as given; no range is checked here.
     */
    public final int importance;
    public final boolean canBypassDnd;
    public final boolean canShowBadge;
    public final boolean shouldVibrate;
    public final boolean shouldShowLights;

    public ChannelSettings(String channelId,
            int importance,
            boolean canBypassDnd,
            boolean canShowBadge,
            boolean shouldVibrate,
            boolean shouldShowLights) {
        this.channelId = channelId;
        this.importance = importance;
        this.canBypassDnd = canBypassDnd;
        this.canShowBadge = canShowBadge;
        this.shouldVibrate = shouldVibrate;
        this.shouldShowLights = shouldShowLights;
    }

    public String getChannelId() {
        return channelId;
    }

    /**
     * Requires the exact same class, so a subclass instance never equals a ChannelSettings even
     * when every field matches.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || ChannelSettings.class != o.getClass()) {
            return false;
        }

        ChannelSettings that = (ChannelSettings) o;

        if (importance != that.importance) {
            return false;
        }
        if (canBypassDnd != that.canBypassDnd) {
            return false;
        }
        if (canShowBadge != that.canShowBadge) {
            return false;
        }
        if (shouldVibrate != that.shouldVibrate) {
            return false;
        }
        if (shouldShowLights != that.shouldShowLights) {
            return false;
        }
        // Compared last and null-safely; two null ids count as equal, consistent with hashCode
        // using 0 for a null id.
        return channelId != null ? channelId.equals(that.channelId) : that.channelId == null;

    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with a multiplier of 31, counting booleans as 1 or
        // 0. Example: a null id, importance 3 and all flags false give 3 times 31 to the fourth
        // power, which is 2770563.
        int result = channelId != null ? channelId.hashCode() : 0;
        result = 31 * result + importance;
        result = 31 * result + (canBypassDnd ? 1 : 0);
        result = 31 * result + (canShowBadge ? 1 : 0);
        result = 31 * result + (shouldVibrate ? 1 : 0);
        result = 31 * result + (shouldShowLights ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Labels the id and the importance as getChannelId and getImportance rather than by their
        // field names.
        return "ChannelSettings{" +
                "getChannelId='" + channelId + '\'' +
                ", getImportance=" + importance +
                ", canBypassDnd=" + canBypassDnd +
                ", canShowBadge=" + canShowBadge +
                ", shouldVibrate=" + shouldVibrate +
                ", shouldShowLights=" + shouldShowLights +
                '}';
    }
}

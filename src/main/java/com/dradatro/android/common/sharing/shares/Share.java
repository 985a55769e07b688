package com.dradatro.android.common.sharing.shares;

import java.io.Serializable;
import java.util.HashMap;

/**
 * type is always the empty string here; values maps keys such as "distance" to boxed values.
 */
public class Share implements Serializable {
    final private static long serialVersionUID = -7102506897480039862L;
    public final HashMap<String, Object> values = new HashMap<String, Object>();

    public final String type;

    /** Tracked with an explicit share as "share_explicit.<trackingId>" (SharingUtil). */
    public String trackingId;

    /** Subject of the share intent; the app name when empty (SharingUtil). */
    public String subject;

    public Share() {
        type = "";
    }

    /**
     * A null distance is stored as a null value, not removed.
     */
    public void setDistance(Integer distance) {
        values.put("distance", distance);
    }

}

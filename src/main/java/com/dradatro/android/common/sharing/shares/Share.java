package com.dradatro.android.common.sharing.shares;

import com.dradatro.android.webservice.constants.Service;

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

    /** Whether the share is posted; the training-plan finished share is created disabled. */
    public boolean enabled = true;

    /** The endpoint that the share belongs to. */
    public Service service;

    /** A share made before its sample is uploaded; ResultsSharingFragment clears it after the upload. */
    public boolean isPreview;

    public Share() {
        type = "";
    }

    public Share(String type, Service service) {
        this.type = type;
        this.service = service;
    }

    /**
     * A null distance is stored as a null value, not removed.
     */
    public void setDistance(Integer distance) {
        values.put("distance", distance);
    }

    public void setSampleId(String sampleId) {
        values.put("sampleId", sampleId);
    }

}

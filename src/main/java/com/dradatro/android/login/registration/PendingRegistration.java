/*
 * Wraps a single registration id in a Serializable holder whose field is public and can be
 * changed.
 */
package com.dradatro.android.login.registration;

import java.io.Serializable;

public class PendingRegistration implements Serializable {
    public int registrationId;

    public PendingRegistration(int registrationId) {
        this.registrationId = registrationId;
    }
}

/*
 * Serializable record of whether the Facebook and Twitter shares have been made; both flags start
 * false.
 */
package com.dradatro.android.common.sharing;

import java.io.Serializable;

public class SharingStatus implements Serializable {
    private static final long serialVersionUID = 6729705666576491446L;
    public boolean facebookShared = false;
    public boolean twitterShared = false;
}

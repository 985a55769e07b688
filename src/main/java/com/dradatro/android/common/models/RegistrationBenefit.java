/*
 * Serializable holder pairing a benefit type with its value.
 */
package com.dradatro.android.common.models;

import java.io.Serializable;

public class RegistrationBenefit implements Serializable {

    public int benefitType;
    public int benefitValue;
}

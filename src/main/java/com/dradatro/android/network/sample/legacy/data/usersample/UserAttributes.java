/*
 * Attributes for a user resource, adding no fields to the base Attributes.
 */
package com.dradatro.android.network.sample.legacy.data.usersample;

import com.dradatro.android.network.base.data.Attributes;

public class UserAttributes extends Attributes {
}

/*
 * Empty module whose instance the provider factories require before handing out their shared
 * objects.
 */
package com.dradatro.android.user.dagger;

public class UserModule {
}

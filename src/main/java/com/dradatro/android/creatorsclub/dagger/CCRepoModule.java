/*
 * Empty module type; the repository factories keep an instance and null-check it.
 */
package com.dradatro.android.creatorsclub.dagger;

public final class CCRepoModule {}

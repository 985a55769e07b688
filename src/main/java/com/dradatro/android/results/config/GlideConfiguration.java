/*
 * Glide module type whose class body declares no members.
 */
package com.dradatro.android.results.config;

import com.bumptech.glide.module.GlideModule;

public class GlideConfiguration implements GlideModule {
}

package com.dradatro.android.imageloader.transition

/**
 * How a loaded image appears; GlideLoader picks the Glide transition by its type.
 */
interface Transition

package com.dradatro.android.imageshare.config

/**
 * base class for application specific config
 */
abstract class ImageShareConfig

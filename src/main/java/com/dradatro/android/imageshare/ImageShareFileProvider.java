/*
 * Declares a final subclass of the support library's FileProvider that adds no code of its own.
 */
package com.dradatro.android.imageshare;

import android.support.v4.content.FileProvider;

public final class ImageShareFileProvider extends FileProvider {
}

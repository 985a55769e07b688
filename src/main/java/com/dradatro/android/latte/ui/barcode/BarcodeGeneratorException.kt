package com.dradatro.android.latte.ui.barcode

/**
 * An exception wrapping exceptions coming from the library encoding the barcode.
 *
 * @param detailMessage Detail message
 * @param throwable Original exception which was thrown by the library.
 */
internal class BarcodeGeneratorException(detailMessage: String, throwable: Throwable) :
    Exception(detailMessage, throwable)

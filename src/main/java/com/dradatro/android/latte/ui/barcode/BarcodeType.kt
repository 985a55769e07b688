package com.dradatro.android.latte.ui.barcode

import com.google.zxing.BarcodeFormat

/**
 * The ZXing format stays internal so callers only work with this enum.
 */
enum class BarcodeType(internal val format: BarcodeFormat) {
    /**
     * Code 128 (ISO/IEC 15417)
     */
    BARCODE(BarcodeFormat.CODE_128),

    /**
     * QR code
     */
    QR(BarcodeFormat.QR_CODE),

    /**
     * EAN-13 1D barcode
     */
    EAN_13(BarcodeFormat.EAN_13),

    /**
     * EAN-8 1D barcode
     */
    EAN_8(BarcodeFormat.EAN_8),

    /**
     * UPC-A 1D barcode
     */
    UPC_A(BarcodeFormat.UPC_A),

    /**
     * UPC-E 1D barcode
     */
    UPC_E(BarcodeFormat.UPC_E);
}

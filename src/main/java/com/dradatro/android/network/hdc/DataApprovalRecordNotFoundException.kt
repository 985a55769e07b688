package com.dradatro.android.network.hdc

/**
 * HDC exception for 404 response code.
 */
class DataApprovalRecordNotFoundException : Exception()

package com.dradatro.android.reporting.report.model

/**
 * Open, empty base type; submission branches on its runtime subtype.
 */
open class ReportInfo

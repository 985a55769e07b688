package com.dradatro.android.results.features.devsettings

import androidx.activity.result.contract.ActivityResultContracts

/**
 * Lets the user pick where the log file is exported to: takes the suggested file name, gives the
 * chosen document's uri (null when cancelled). The log file is plain text.
 */
class ExportLogsActivityContract : ActivityResultContracts.CreateDocument("text/plain")

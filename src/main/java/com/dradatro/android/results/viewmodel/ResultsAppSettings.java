/*
 * Subclass of the shared AppSettings that adds no members of its own.
 */
package com.dradatro.android.results.viewmodel;

import com.dradatro.android.common.viewmodel.AppSettings;

public class ResultsAppSettings extends AppSettings {
}

/*
 * Shared Groupie Section supertype; DiscoverMoreSection extends it to build its rows.
 */
package com.dradatro.android.results.features.main.moretab.sections

import com.xwray.groupie.Section

abstract class BaseSection : Section()

/*
 * Empty final class with no fields, methods or explicit constructor.
 */
package com.dradatro.android.userprofile.items.records.model;

public final class RecordsViewUpsellingConfig {
}

/*
 * Declares an empty final class with no fields or methods.
 */
package com.dradatro.android.creatorsclub.ui.level.detail.model;

public final class RewardsToUiMapper {
}

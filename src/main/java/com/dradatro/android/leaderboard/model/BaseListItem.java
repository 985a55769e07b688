package com.dradatro.android.leaderboard.model;

/**
 * Base class for list items in adapters.
 */
public abstract class BaseListItem {
}

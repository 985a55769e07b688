/*
 * Declares three sliding-card sizes, Small, Medium and Large, which carry no data.
 */
package com.dradatro.android.ui.components.compose.slidingcards;

public enum RtSlidingCards$Size {
    Small,
    Medium,
    Large
}

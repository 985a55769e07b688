/*
 * Declares six entries, one per action, for the group detail menu.
 */
package com.dradatro.android.groupsui.detail;

public enum MenuEntry {
    ShareGroup,
    LeaveGroup,
    InviteMembers,
    LearnMore,
    EditGroup,
    EditMembers
}

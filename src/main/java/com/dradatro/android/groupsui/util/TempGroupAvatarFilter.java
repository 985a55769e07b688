/*
 * Accepts file names that start with the temp group avatar prefix (case-sensitive) and ignores the
 * directory argument.
 */
package com.dradatro.android.groupsui.util;

import java.io.File;
import java.io.FilenameFilter;

public final class TempGroupAvatarFilter implements FilenameFilter {
    @Override
    public final boolean accept(File file, String name) {
        return name.startsWith("temp_group_avatar_");
    }
}

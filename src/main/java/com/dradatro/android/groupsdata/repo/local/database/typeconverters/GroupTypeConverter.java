package com.dradatro.android.groupsdata.repo.local.database.typeconverters;

import androidx.room.TypeConverter;

import com.dradatro.android.groupsdata.GroupType;

import java.util.Locale;

public final class GroupTypeConverter {
    @TypeConverter
    public final String toStoredValue(GroupType type) {
        return type == null ? null : type.apiValue;
    }

    @TypeConverter
    public final GroupType toGroupType (String storedValue) {
        // Only stored values whose US upper case equals a constant name read back. Unknown text
        // throws IllegalArgumentException, and null reads back as null. Locale.US keeps
        // casing independent of the device locale.
        if (storedValue == null) {
            return null;
        }
        return GroupType.valueOf(storedValue.toUpperCase(Locale.US));
    }

}

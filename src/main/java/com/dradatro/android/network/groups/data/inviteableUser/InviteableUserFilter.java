/*
 * Inviteable-user query filter with a single type field, returned under the key "filter" by
 * getKey. The static tables below are filled once when the class loads and are read only by the
 * private string builder.
 */
package com.dradatro.android.network.groups.data.inviteableUser;

import com.dradatro.android.network.base.data.QueryMap;

public class InviteableUserFilter extends QueryMap {
    public static final String TYPE_FRIENDS = "friends";
    private static int xorKey;
    private static byte[] byteTable;
    private static short[] shortTable;
    private static int shiftKey;
    private static int offset;

    /**
     * Assigns the table values; runs once, from the static initializer.
     */
    static void initTables() {
        shiftKey = 110;
        byteTable = new byte[]{38, 13, 32, 19, 14, 35, 0};
        xorKey = 1402431691;
        offset = 1368526900;
    }


    private String type;

    public String getType() {
        return this.type;
    }

    @Override
    protected String getKey() {
        return "filter";
    }

    public void setType(String type) {
        this.type = type;
    }

    static {
        initTables();
    }

    // Rebuilds an obfuscated string from the tables; each char is derived from the previous one.
    private static String decryptString(byte mask, int index, int lengthOffset, int charOffset, short delta) {
        StringBuilder builder = new StringBuilder();
        // The length is shiftKey plus lengthOffset; only a sum of exactly -1 makes it read the
        // length from byteTable, or shortTable when byteTable is null, at offset + index.
        int length = shiftKey + lengthOffset;
        boolean lengthFromTable = length == -1;
        if (lengthFromTable) {
            if (byteTable != null) {
                length = (byte) (byteTable[offset + index] + shiftKey);
            } else {
                length = (short) (shortTable[offset + index] + shiftKey);
            }
        }
        // A zero or negative length returns an empty string. The first char is xorKey + charOffset
        // cut to 16 bits; each later char is the previous one plus a table entry shifted by delta
        // and XORed with mask, walking the table backwards from position.
        if (length > 0) {
            int position = index + length - 2 + offset + (lengthFromTable ? 1 : 0);
            char c = (char) (xorKey + charOffset);
            builder.append(c);
            for (int count = 1; count < length; count++) {
                if (byteTable != null) {
                    c = (char) (((byte) (byteTable[position--] + delta) ^ mask) + c);
                } else {
                    c = (char) (((short) (shortTable[position--] + delta) ^ mask) + c);
                }
                builder.append(c);
            }
        }
        return builder.toString();
    }

}

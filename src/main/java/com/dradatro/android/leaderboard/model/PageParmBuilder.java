/*
 * Holds paging parameters, where each set bit of mask replaces one argument with its default.
 */
package com.dradatro.android.leaderboard.model;

public final class PageParmBuilder {
    public int pageSize;
    public String pageToken;
    public boolean withCount;
    public String sortOrder;

    public PageParmBuilder(int pageSize, boolean withCount, String pageToken, String sortOrder, int mask) {
        // Bit 1 forces 50, bit 2 forces withCount true, bits 4 and 8 null the token and sort
        // order. Example: mask 3 with pageSize 20 gives pageSize 50 and withCount true, keeping
        // the token and sort order.
        pageSize = (mask & 1) != 0 ? 50 : pageSize;
        boolean count = (mask & 2) != 0 ? true : withCount;
        pageToken = (mask & 4) != 0 ? null : pageToken;
        sortOrder = (mask & 8) != 0 ? null : sortOrder;
        this.pageSize = pageSize;
        this.withCount = count;
        this.pageToken = pageToken;
        this.sortOrder = sortOrder;
    }
}

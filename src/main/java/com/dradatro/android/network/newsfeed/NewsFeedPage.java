/*
 * Holds the page number and page size of a news-feed request as an immutable QueryMap value whose
 * key is page. The three-argument constructor can replace either value with a default, and the
 * no-argument constructor uses both defaults. Equality, hashing and text output all depend only on
 * the two ints, so pages with equal values are interchangeable as map keys.
 */
package com.dradatro.android.network.newsfeed;

import com.dradatro.android.network.base.annotations.QueryMapName;
import com.dradatro.android.network.base.data.QueryMap;

import app.text.StringHelper;

import shared.text.builder.helper.StringBuilderFactory;

public final class NewsFeedPage extends QueryMap {
    @QueryMapName("posts.number")
    public final int pageNumber;
    @QueryMapName("posts.size")
    public final int pageSize;

    public NewsFeedPage() {
        // Mask 3 sets both bits, so the zeros are discarded and the result is page 1 with size 20.
        this(0, 0, 3);
    }

    @Override
    public String getKey() {
        return "page";
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof NewsFeedPage) {
                NewsFeedPage newsFeedPage = (NewsFeedPage) obj;
                if (this.pageNumber == newsFeedPage.pageNumber) {
                    if (this.pageSize == newsFeedPage.pageSize) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // For page 1 of size 20 this gives 31 + 20 = 51; this agrees with equals, which compares
        // the same two fields.
        return (this.pageNumber * 31) + this.pageSize;
    }

    @Override
    public final String toString() {
        StringBuilder builder = StringBuilderFactory.newBuilder("NewsFeedPage(pageNumber=");
        builder.append(this.pageNumber);
        builder.append(", pageSize=");
        return StringHelper.appendIntString(builder, this.pageSize, ")");
    }

    // Bit 0 of defaultMask selects the default page number, bit 1 the default page size.
    public NewsFeedPage(int pageNumber, int pageSize, int defaultMask) {
        // With mask 1, a call of (5, 50, 1) yields page 1 and size 50; mask 0 keeps both arguments
        // unchanged.
        if ((defaultMask & 1) != 0) {
            pageNumber = 1;
        }
        if ((defaultMask & 2) != 0) {
            pageSize = 20;
        }
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }
}

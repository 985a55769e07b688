/*
 * Free-text search filter that adds a query parameter only once it is enabled and the query is
 * longer than two characters. It parcels its two fields in a fixed order, and its Creator reads
 * them back in that same order.
 */
package com.dradatro.android.leaderboard.model.filter

import android.os.Parcel
import android.os.Parcelable
import io.embrace.android.embracesdk.j_2

class SearchFilter(val isAvailable: Boolean = false, var query: String = "") : Filter() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchFilter> = Creator()
    }

    /** A search is under way once it is enabled and the query has more than two characters. */
    val isActive: Boolean
        get() = this.isAvailable && this.query.length > 2

    override fun getQueryParams(): Map<String, String> {
        // The search is only sent once it is enabled and the query has more than two characters
        return if (this.isAvailable && this.query.length > 2) {
            // For isAvailable true and query "run", the key and "run" go to j_2.w; with query "ru"
            // the result is the empty map instead.
            j_2.w("filter[~search_target_name]", this.query)
        } else {
            emptyMap()
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Equality uses isAvailable and query only, so the base selectedIndex never affects it.
     */
    override fun equals(other: Any?): Boolean {
        val otherBoolean: Boolean
        if (this === other) {
            otherBoolean = true
        } else if (other !is SearchFilter) {
            otherBoolean = false
        } else {
            val filter = other as SearchFilter
            otherBoolean = this.isAvailable == filter.isAvailable && this.query == filter.query
            return otherBoolean
        }
        return otherBoolean
    }

    /**
     * The result is 31 times the availability bit plus the query hash: for isAvailable true and
     * query "ab", 31 + 3105 = 3136.
     */
    override fun hashCode(): Int {
        return ((if (this.isAvailable) 1 else 0) * 31).let { result ->
            query.hashCode() + result
        }
    }

    override fun toString(): String {
        return "SearchFilter(isAvailable=${this.isAvailable}, query=${this.query})"
    }

    /**
     * The Creator reads an int and then a string, so both sides must keep this order; query is
     * non-null, which the !! on read relies on.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (this.isAvailable) 1 else 0)
        out.writeString(this.query)
    }

    class Creator : Parcelable.Creator<SearchFilter> {

        public override fun createFromParcel(parcel: Parcel): SearchFilter {
            return SearchFilter(parcel.readInt() != 0, parcel.readString()!!)
        }

        public override fun newArray(size: Int): Array<SearchFilter?> {
            return arrayOfNulls(size)
        }
    }
}

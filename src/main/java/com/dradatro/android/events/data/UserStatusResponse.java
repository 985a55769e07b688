/*
 * Parcelable holder of a list of user statuses and a timestamp. writeToParcel writes the list
 * size, each status as a parcelable, and then the timestamp. The creator reads the count, that
 * many statuses, and then the long, in the same order. The no-argument constructor gives an empty
 * list with timestamp 0.
 */
package com.dradatro.android.events.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.dradatro.android.network.events.domain.user.UserStatus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class UserStatusResponse implements Parcelable {
    public static final Parcelable.Creator<UserStatusResponse> CREATOR = new Creator();
    public final long timestamp;
    public final List<UserStatus> userStatuses;

    public static class Creator implements Parcelable.Creator<UserStatusResponse> {
        @Override // android.os.Parcelable.Creator
        public UserStatusResponse createFromParcel(Parcel parcel) {
            // The count written first fixes how many items are read. A count of 0 gives an empty
            // list, and a count of 2 reads two parcelables before the timestamp.
            int count = parcel.readInt();
            ArrayList arrayList = new ArrayList(count);
            for (int index = 0; index != count; index++) {
                arrayList.add(parcel.readParcelable(UserStatusResponse.class.getClassLoader()));
            }
            // The timestamp is read only after all items, matching the write order.
            return new UserStatusResponse(arrayList, parcel.readLong());
        }

        @Override // android.os.Parcelable.Creator
        public UserStatusResponse[] newArray(int i) {
            return new UserStatusResponse[i];
        }
    }

    /**
     * The list is stored by reference, so later changes to it show in this object.
     */
    public UserStatusResponse(List<UserStatus> userStatuses, long timestamp) {
        this.userStatuses = userStatuses;
        this.timestamp = timestamp;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        // list size first, read back by the creator before the items
        parcel.writeInt(this.userStatuses.size());
        Iterator it = this.userStatuses.iterator();
        while (it.hasNext()) {
            // Each item is cast to Parcelable, so an item that does not implement it throws here.
            parcel.writeParcelable((Parcelable) it.next(), i);
        }
        parcel.writeLong(this.timestamp);
    }

    public UserStatusResponse() {
        this(new ArrayList(), 0L);
    }
}

/*
 * A parcelable tree node carrying a key, a label, a rule and child nodes. writeToParcel and the
 * parcel constructor handle these four fields in the same order, and equality and hashing depend
 * on the key alone.
 */
package com.dradatro.android.matrioska.clusterview;

import android.os.Parcel;
import android.os.Parcelable;

import com.dradatro.android.matrioska.rule.Rule;

import java.util.Arrays;
import java.util.List;

public abstract class ClusterView implements Parcelable {
    public final String key;
    public final String label;
    public Rule rule;
    public final List<ClusterView> children;

    public ClusterView(Parcel parcel) {
        this.key = parcel.readString();
        this.label = parcel.readString();
        Parcelable[] parcelableArray = parcel.readParcelableArray(ClusterView.class.getClassLoader());
        // Copies the Parcelable[] into a ClusterView[] so the list holds the right element type;
        // Arrays.asList gives a fixed-size list that rejects add and remove.
        this.children = Arrays.asList(Arrays.copyOf(parcelableArray, parcelableArray.length, ClusterView[].class));
        this.rule = (Rule) parcel.readSerializable();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        // Two nodes with the same key are equal even when their label, rule or children differ; a
        // null key throws here.
        return (obj instanceof ClusterView) && this.key.equals(((ClusterView)obj).key);
    }

    @Override
    public int hashCode() {
        return this.key.hashCode();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.key);
        parcel.writeString(this.label);
        // Must stay in the constructor's read order: key, label, children, rule.
        parcel.writeParcelableArray(this.children.toArray(new ClusterView[0]), 0);
        parcel.writeSerializable(this.rule);
    }
}

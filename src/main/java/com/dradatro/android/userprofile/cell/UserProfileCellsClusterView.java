/*
 * Makes a deprecated widget cluster view parcelable along with its cell data provider and a JSON
 * payload. writeToParcel writes the superclass state, then the provider as a Serializable, then
 * the JSON as a string. The parcel constructor reads them back in that same order, so the two
 * methods must always change together.
 */
package com.dradatro.android.userprofile.cell;

import android.os.Parcel;
import android.os.Parcelable;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.dradatro.android.matrioska.clusterview.WidgetClusterView;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
@Instrumented
public class UserProfileCellsClusterView extends WidgetClusterView {

    public UserProfileCellsDataProvider dataProvider;
    public JSONObject dataJson;

    /**
     * Lets Android rebuild the view from a parcel by calling the parcel constructor below.
     */
    public static final Parcelable.Creator<UserProfileCellsClusterView> CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return new UserProfileCellsClusterView(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return new UserProfileCellsClusterView[size];
        }

    };

    public UserProfileCellsClusterView(Parcel parcel) {
        super(parcel);
        this.dataProvider = (UserProfileCellsDataProvider) parcel.readSerializable();
        try {
            // A string that fails to parse is swallowed and leaves dataJson null.
            dataJson = new JSONObject(parcel.readString());
        } catch (JSONException e) {
            //ignore
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeSerializable(dataProvider);
        parcel.writeString(dataJson instanceof JSONObject ? JSONObjectInstrumentation.toString(dataJson) : dataJson.toString());
    }


}

/*
 * Bundles the totals of one navigation run so it can pass between Android components as a
 * Parcelable: several int counters, a float mileage, a win flag as an int and a list of LatLng
 * points. writeToParcel and the Parcel constructor handle the same ten fields in the same order.
 * The framework calls CREATOR to rebuild an instance from a Parcel.
 */
package com.telbevio.drivecar.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;

public class NavigationResultData implements Parcelable {

    public int mKmCount = 0;
    public int mViolations = 0;
    public int mPkMileage;
    /**
     * A float, so fractional mileage is kept, unlike the int counters around it.
     */
    public float mAllMileage = 0f;
    public int mAllWallet = 0;
    public int isWin;
    public int mSpeedLimitCount = 0;
    public int mTurnCount = 0;
    public int mSpeedCount = 0;
    public ArrayList<LatLng> mLocations;

    public NavigationResultData() {

    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Adding, removing or
     * reordering a field on one side without the other shifts every later value.
     */
    protected NavigationResultData(Parcel in) {
        mKmCount = in.readInt();
        mViolations = in.readInt();
        mPkMileage = in.readInt();
        mAllMileage = in.readFloat();
        mAllWallet = in.readInt();
        isWin = in.readInt();
        mSpeedLimitCount = in.readInt();
        mTurnCount = in.readInt();
        mSpeedCount = in.readInt();
        // If the list was null when written, writeTypedList records that, and this call returns
        // null, so mLocations can still be null after unparcelling.
        mLocations = in.createTypedArrayList(LatLng.CREATOR);
    }

    public static final Creator<NavigationResultData> CREATOR = new Creator<NavigationResultData>() {
        @Override
        public NavigationResultData createFromParcel(Parcel in) {
            return new NavigationResultData(in);
        }

        @Override
        public NavigationResultData[] newArray(int size) {
            return new NavigationResultData[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mKmCount);
        dest.writeInt(mViolations);
        dest.writeInt(mPkMileage);
        dest.writeFloat(mAllMileage);
        dest.writeInt(mAllWallet);
        dest.writeInt(isWin);
        dest.writeInt(mSpeedLimitCount);
        dest.writeInt(mTurnCount);
        dest.writeInt(mSpeedCount);
        dest.writeTypedList(mLocations);
    }
}

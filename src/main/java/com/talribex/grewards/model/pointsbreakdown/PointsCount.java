/*
 * An immutable pair of a points string and a date string that Android can pass between components
 * as a Parcelable. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.talribex.grewards.model.pointsbreakdown;

import android.os.Parcel;
import android.os.Parcelable;

public class PointsCount implements Parcelable {
    private String points;
    private String date;

    public PointsCount(String points, String date) {
        this.points = points;
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public String getPoints() {
        return points;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // points is written before date, and the Parcel constructor reads them back in that order.
        // Swapping either side would exchange the two values.
        dest.writeString(this.points);
        dest.writeString(this.date);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors.
        return 0;
    }

    protected PointsCount(Parcel in) {
        this.points = in.readString();
        this.date = in.readString();
    }

    /**
     * Android looks up this static CREATOR by name to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<PointsCount> CREATOR = new Parcelable.Creator<PointsCount>() {
        @Override
        public PointsCount createFromParcel(Parcel source) {
            return new PointsCount(source);
        }

        @Override
        public PointsCount[] newArray(int size) {
            return new PointsCount[size];
        }
    };
}

// Stand-in for SublimePicker's SublimeOptions (not served): handed over in a Bundle; carries no settings here.
package com.appeaser.sublimepickerlibrary.helpers;

import android.os.Parcel;
import android.os.Parcelable;

public class SublimeOptions implements Parcelable {

    public SublimeOptions() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, unlike SublimePicker's options, which parcel their settings.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<SublimeOptions> CREATOR = new Creator<SublimeOptions>() {
        @Override
        public SublimeOptions createFromParcel(Parcel in) {
            return new SublimeOptions();
        }

        @Override
        public SublimeOptions[] newArray(int size) {
            return new SublimeOptions[size];
        }
    };
}

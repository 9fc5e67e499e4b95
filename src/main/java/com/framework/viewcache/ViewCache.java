package com.framework.viewcache;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of a screen's data cache: the lists a screen loaded, kept as a Parcelable so the screen can
 * save and restore them. Subclasses write their own fields.
 */
public class ViewCache implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}

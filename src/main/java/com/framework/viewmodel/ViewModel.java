package com.framework.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of the app's view models and beans: each one can travel in an Intent or Bundle as a
 * Parcelable. Subclasses write their own fields and supply their CREATOR.
 */
public class ViewModel implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}

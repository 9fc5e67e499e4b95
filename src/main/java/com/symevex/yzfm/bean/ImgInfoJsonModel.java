/*
 * Groups an AndroidModel and an IOSModel behind plain getters and setters. describeContents
 * returns 0, and writeToParcel writes no fields at all.
 */
package com.symevex.yzfm.bean;

import android.os.Parcel;

import com.framework.viewmodel.ViewModel;

public class ImgInfoJsonModel extends ViewModel {

    private AndroidModel Android;
    private IOSModel iOS;

    public AndroidModel getAndroid() {
        return Android;
    }

    public void setAndroid(AndroidModel Android) {
        this.Android = Android;
    }

    public IOSModel getiOS() {
        return iOS;
    }

    public void setiOS(IOSModel iOS) {
        this.iOS = iOS;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}

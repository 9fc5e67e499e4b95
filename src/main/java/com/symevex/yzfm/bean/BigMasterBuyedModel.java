/*
 * Public-field holder pairing a count with an ArrayList of BigCourseModel entries. Callers read
 * and assign the two fields directly.
 */
package com.symevex.yzfm.bean;

import android.annotation.SuppressLint;
import android.os.Parcel;

import com.framework.viewmodel.ViewModel;

import java.util.ArrayList;

/**
 * 包名是:com.symevex.yzfm.bean
 * 描述: 我购买的明师课
 */
@SuppressLint("ParcelCreator")
public class BigMasterBuyedModel extends ViewModel {
    /**
     * Kept separately from list, so it need not equal list.size().
     */
    public int count;
    public ArrayList<BigCourseModel> list;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}

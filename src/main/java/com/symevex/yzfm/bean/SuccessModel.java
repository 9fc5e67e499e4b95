/*
 * Carries one boolean SUCCESS flag, false by default, with isSUCCESS as its getter and setSuccess
 * as its setter.
 */
package com.symevex.yzfm.bean;

import android.os.Parcel;

import com.framework.viewmodel.ViewModel;

public class SuccessModel extends ViewModel {

    /**
     * It is public as well, so code can set it directly without calling the setter.
     */
    public boolean SUCCESS;

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public void setSuccess(boolean success) {
        this.SUCCESS = success;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}

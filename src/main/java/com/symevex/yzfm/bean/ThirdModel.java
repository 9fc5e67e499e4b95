/*
 * Holds a third-party account's open id, nickname, icon and int type. Each field is public and
 * also exposed through a plain getter and setter.
 */
package com.symevex.yzfm.bean;

import android.os.Parcel;

import com.framework.viewmodel.ViewModel;

public class ThirdModel extends ViewModel{
	
	public String OPEN_ID;
	public String THIRD_NICKNAME;
	public String THIRD_ICON;
	/**
	 * 第三方类型
	 */
	public int THIRD_TYPE;



	public String getOPEN_ID() {
		return OPEN_ID;
	}

	public void setOPEN_ID(String OPEN_ID) {
		this.OPEN_ID = OPEN_ID;
	}

	public String getTHIRD_NICKNAME() {
		return THIRD_NICKNAME;
	}

	public void setTHIRD_NICKNAME(String THIRD_NICKNAME) {
		this.THIRD_NICKNAME = THIRD_NICKNAME;
	}

	public String getTHIRD_ICON() {
		return THIRD_ICON;
	}

	public void setTHIRD_ICON(String THIRD_ICON) {
		this.THIRD_ICON = THIRD_ICON;
	}

	public int getTHIRD_TYPE() {
		return THIRD_TYPE;
	}

	public void setTHIRD_TYPE(int THIRD_TYPE) {
		this.THIRD_TYPE = THIRD_TYPE;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}
}

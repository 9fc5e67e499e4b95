/*
 * Pairs a nobuy string with a list of ListenVoiceModel items and carries them through a Parcel.
 * writeToParcel writes nobuy and then the list, and the parcel constructor reads them in the same
 * order, rebuilding each item with ListenVoiceModel.CREATOR.
 */
package com.symevex.yzfm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.framework.viewmodel.ViewModel;

import java.util.List;

public class SubscribedModel extends ViewModel {

	public String nobuy;
	public List<ListenVoiceModel> list;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.nobuy);
		dest.writeTypedList(this.list);
	}

	public SubscribedModel() {
	}

	protected SubscribedModel(Parcel in) {
		this.nobuy = in.readString();
		// Yields null when the written list was null.
		this.list = in.createTypedArrayList(ListenVoiceModel.CREATOR);
	}

	public static final Parcelable.Creator<SubscribedModel> CREATOR = new Parcelable.Creator<SubscribedModel>() {
		@Override
		public SubscribedModel createFromParcel(Parcel source) {
			return new SubscribedModel(source);
		}

		@Override
		public SubscribedModel[] newArray(int size) {
			return new SubscribedModel[size];
		}
	};
}
